package fragment;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A fragment that its host activity is told about, so that the host can hand it the back key.
 */
public abstract class BackHandledFragment extends SherlockFragment {

	public interface BackHandlerInterface {
		/**
		 * The host implements this, so that a fragment can register itself as the one that gets
		 * Back.
		 */
		void setSelectedFragment(BackHandledFragment backHandledFragment);
	}
}
