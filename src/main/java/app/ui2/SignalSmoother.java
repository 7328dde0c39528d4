package app.ui2;

/**
 * Moving average over a fixed 100-sample window. Older entries fade by decay on every call.
 */
public final class SignalSmoother {
    public double decay;
    public final double[] history;

    public SignalSmoother(double decay) {
        this.decay = decay;
        this.history = new double[100];
    }

    // Averages the stored samples, then shifts in the new one and decays the whole history.
    public final short filter(short input) {
        double sum = 0.0;
        for (int i = 0; i < 100; ++i) {
            sum += history[i];
        }
        // Only earlier samples count, so the first call returns 0 and a new input affects the
        // output from the next call on.
        sum /= 100.0;
        System.arraycopy(history, 0, history, 1, 99);
        history[0] = input;
        for (int j = 0; j < 100; ++j) {
            // With decay 0.1, every stored sample is scaled by 0.9 per call.
            history[j] *= 1.0 - decay;
        }
        return (short)sum;
    }
}
