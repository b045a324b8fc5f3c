/*
 * Handles a failure report in a way chosen by a kind number that is fixed at construction. The
 * item data is cast to the type that this kind expects.
 */
package unnamed;

import com.valrinia.app.ui.importing.ImportActivity;
import com.valrinia.app.ui.importing.VideoImportActivity;

public final class ImportResultCallback implements FailureCallback
{
	/**
	 * Kind 0 casts the item data to Boolean, and every other value casts it to CloseResult. Data
	 * of another type throws ClassCastException.
	 */
	public final int kind;

	public ImportResultCallback(int kind)
	{
		this.kind = kind;
	}

	@Override
	public void onFailure(Object itemData, Exception e)
	{
		switch (kind) {
			case 0: {
				Boolean result = (Boolean) itemData;
				break;
			}
			case (1): {
				CloseResult extras = (CloseResult) itemData;
				int resultCode = ImportActivity.RESULT_CANCELED;
				break;
			}
			case (2): {
				CloseResult importResult = (CloseResult) itemData;
				break;
			}
			default: {
				CloseResult extras = (CloseResult) itemData;
				int resultCode = VideoImportActivity.RESULT_CANCELED;
				break;
			}
		}
	}
}
