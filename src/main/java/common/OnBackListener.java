/*
 * Callback for components that handle a back press.
 */
package common;

import java.util.EventListener;

public interface OnBackListener extends EventListener 
{
    public void onBackPressed();
}
