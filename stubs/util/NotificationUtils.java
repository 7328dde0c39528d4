// Stand-in for AndroidX NotificationCompat's people helpers.
package util;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {
    /** Both lists joined; when one is null, the other one. */
    public static List<String> combineLists(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // Duplicates are kept here; NotificationCompat's combineLists drops them through an
        // ArraySet.
        List<String> combined = new ArrayList<>(first);
        combined.addAll(second);
        return combined;
    }

    /** Each person as text; null when there is none. */
    public static List<String> getPeople(List<?> persons) {
        if (persons == null || persons.isEmpty()) {
            return null;
        }
        List<String> people = new ArrayList<>();
        for (Object person : persons) {
            people.add(person.toString());
        }
        return people;
    }
}
