package unnamed

// No-op callback used when resuming.
internal object ChatServiceManagerResumeClosure : () -> Unit {
  /**
   * Does nothing, so calling it any number of times changes no state.
   */
  override fun invoke() {
  }}
