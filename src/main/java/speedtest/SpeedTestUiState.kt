package speedtest

/** What the speed test screen shows; each state touches only its own views. */
sealed class SpeedTestUiState

/** A run has begun. */
data object TestStartedState : SpeedTestUiState()

/** The measured round trip, e.g. "23 ms". */
data class PingState(val value: String) : SpeedTestUiState()

/** The download phase is starting. */
data object DownloadingState : SpeedTestUiState()

/** Download speed so far: [value] as text, [progress] in Mbps for the gauge. */
data class DownloadState(val value: String, val progress: Float) : SpeedTestUiState()

/** Upload speed so far: [value] as text, [progress] in Mbps for the gauge. */
data class UploadState(val value: String, val progress: Float) : SpeedTestUiState()

/** All three measurements are done. */
data object FinishedState : SpeedTestUiState()

/** No run is going (the end of every run). */
data object IdleState : SpeedTestUiState()

/** A run failed; [message] goes to the details line. */
data class ErrorState(val message: String) : SpeedTestUiState()
