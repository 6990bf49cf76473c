/* Stand-in for trinea android-common: why an image could not be got. */
package cn.trinea.android.common.entity;

public class FailedReason {
	public enum FailedType {
		ERROR_IO
	}

	private final FailedType failedType;
	private final Throwable cause;

	public FailedReason(FailedType failedType, Throwable cause) {
		this.failedType = failedType;
		this.cause = cause;
	}

	public FailedType getFailedType() {
		return failedType;
	}

	public Throwable getCause() {
		return cause;
	}
}
