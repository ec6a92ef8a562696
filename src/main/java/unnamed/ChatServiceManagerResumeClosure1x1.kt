package unnamed

// No-op callback used when resuming.
internal object ChatServiceManagerResumeClosure1x1 : () -> Unit {
  override fun invoke() {
  }}
