package hearingaid.app;

import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui2.DataLoadTask;
import app.ui2.RecordingItem;
import app.ui2.RecordingsAdapter;
import app.ui2.RecordingsHost;

import compat.ContextHelper;

import app.ui.ActivityHost;

@SuppressWarnings("unused")
public class RecordingsActivity extends ActivityHost implements RecordingsHost {

    public boolean selectionMode = false; // true if the menu options are set for selection mode, false otherwise
    public String recordingsPath; // The path in which the recordings are saved in
    public RecyclerView recyclerView; // The recycler view that shows the recording items
    public RecordingsAdapter adapter = null; // The recycler view adapter which handles the latter
    public List<RecordingItem> recordings = null; // A list of recordings that will be translated into recording items as parameters

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Clear the translucent system bar flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Change the navigation and status bar colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(ContextHelper.getColor(this, R.color.deepAshColor));
            getWindow().setStatusBarColor(ContextHelper.getColor(this, R.color.deepAshColor));
        }

        // Initialize the base application host
        super.onCreate(savedInstanceState);

        // Take control of the audio stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Load the fonts and elements to the view
        setContentView(R.layout.activity_recordings);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "bahnschrift.ttf");
        TextView emptyView = findViewById(R.id.emptyview_recordings);
        emptyView.setTypeface(typeFace);

        // Compose a list of recordings that are available and place them in an adapter
        recordings = new ArrayList<>();
        adapter = new RecordingsAdapter(this, (ArrayList<RecordingItem>) recordings, this);
        recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.registerForContextMenu(recyclerView);

        // Check if the audio recordings path exists, If not, attempt to create one!
        if (!getRecordingsDirectory().exists()) getRecordingsDirectory().mkdirs();

        // Start looking for recordings to load in the view
        recordingsPath = getRecordingsDirectory().getAbsolutePath();
        new DataLoadTask(this, 1).execute();
    }

    public final File getRecordingsDirectory() // Return the audio recordings directory
    {
        // Must match the folder AudioService.getRecordingDirectory writes to.
        return (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name)));
    }

    @Override
    public final void onResume() // When the activity is resumed
    {
        // Resume the base application host
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) // Allocate the menu
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public final void onBackPressed() // When the back button is pressed
    {
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) // Change the icons according to the selection mode
    {
        switch (item.getItemId())
        {
            case R.id.select:
                // Only the adapter flag is set here. The delete item's visibility follows the
                // activity's own selectionMode field.
                adapter.selectionMode = true;
                adapter.mObservable.notifyChanged();
                invalidateOptionsMenu();
                return (true);

            case R.id.cancel:
                adapter.selectionMode = false;
                selectionMode = false;
                for (RecordingItem i : recordings) i.checked = false;
                adapter.mObservable.notifyChanged();
                invalidateOptionsMenu();
                return (true);

            // Every checked file is removed before the list is reloaded, and the checks are
            // cleared so none carry into the reloaded view.
            case R.id.delete:
                for (RecordingItem i : recordings)
                {
                    if (i.checked)
                    {
                        deleteRecording(i.fileName); // delete the selected recording
                    }
                }
                adapter.selectionMode = false;
                for (RecordingItem i : recordings) i.checked = false;
                new DataLoadTask(this,1).execute();
                selectionMode = false;
                adapter.mObservable.notifyChanged();
                invalidateOptionsMenu();
                return (true);

            case android.R.id.home: // back button at the action bar
                onBackPressed();
                return (true);
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) // Customize the options menu from the toolbar
    {
        MenuItem selectModeMenuItem = menu.findItem(R.id.select);
        MenuItem cancelSelectModeMenuItem = menu.findItem(R.id.cancel);
        MenuItem deleteMenuItem = menu.findItem(R.id.delete);

        if ((selectModeMenuItem != null) && (cancelSelectModeMenuItem != null) && (deleteMenuItem != null) && (adapter != null))
        {
            // Select is offered only outside selection mode and only when there is at least one
            // recording.
            selectModeMenuItem.setVisible(!adapter.selectionMode && recordings.size() > 0);
            cancelSelectModeMenuItem.setVisible(adapter.selectionMode);
            deleteMenuItem.setVisible(selectionMode);
        }

        return (super.onPrepareOptionsMenu(menu));
    }

    /**
     * The name is joined to recordingsPath with "/", so recordingsPath must be set first, as
     * onCreate does. A missing file is a no-op, and the result of delete is ignored.
     */
    public final void deleteRecording(String fileName)
    {
        File file = new File(recordingsPath + "/" + fileName);
        if (file.exists()) file.delete();
    }

}
