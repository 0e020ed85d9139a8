package unnamed

// Runs the switcher in its default or alternative mode, depending on its flag
class ModeSwitchingRunner(private val switcher: ModeSwitcher) {
    suspend operator fun invoke() {
        // The flag is read once per call, so a change takes effect on the next invocation.
        if (!switcher.useAltMode) {
            switcher.runDefaultMode()
        } else {
            switcher.runAltMode()
        }
    }
}
