// Stand-in for AndroidX core's CancellationSignal: a token kept in an operation's set of signals.
package signal;

public class CancelSignal {
}
