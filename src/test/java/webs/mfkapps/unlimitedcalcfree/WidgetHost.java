/*
 * Robolectric shadow of AppWidgetManager that turns an update addressed to a provider's
 * ComponentName into an update by id for every widget the shadow holds for that provider. Tests
 * then read the refreshed views from the shadow.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widget host's part that Robolectric leaves out: an update addressed to the provider reaches
 * each of its widgets, as the system's AppWidgetService does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
