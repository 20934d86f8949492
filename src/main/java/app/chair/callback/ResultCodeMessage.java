/*
 * Pairs an int result code with a message string, both final and stored as given.
 */
package app.chair.callback;

/** 処理結果のコードとメッセージを保持する類型。 */
public final class ResultCodeMessage {

	/** 処理結果のコード. */
	public final int resultCode;
	/** 処理結果のメッセージ. */
	public final String message;

	public ResultCodeMessage(int resultCode, String message) {
		this.resultCode = resultCode;
		this.message = message;
	}
}
