/*
 * Empty fragment that adds nothing to the library's base fragment.
 */
package fragment;

import com.actionbarsherlock.app.SherlockFragment;

public class HelpFragment extends SherlockFragment {
	
	
}
