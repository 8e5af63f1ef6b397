/*
 * Checks under Robolectric that the generated resource ids and the app's manifest entries match
 * the resources the build declares. One test walks every nested class of R by reflection, resolves
 * each id back to its type, entry and package, then spot-checks a few values. The other reads the
 * application info and resolves the splash theme's attributes.
 */
package app.vaccines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdInRResolvesToItsResource() throws Exception {
    int ids = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so the receiver is null.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names can hold dots, which R field names carry as underscores, so
        // Theme.App.SplashScreen is compared as Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        assertEquals("app.vaccines", res.getResourcePackageName(id));
        ids++;
      }
    }
    // Total fields across all R classes, so adding or removing any resource breaks this count.
    assertEquals(69, ids);
    assertEquals("vaccines", res.getString(R.string.app_name));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("", res.getString(R.string.google_api_key));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
    assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
    try (InputStream raw = res.openRawResource(R.raw.keep)) {
      // A first read of -1 means the raw file is empty.
      assertEquals(-1, raw.read());
    }
  }

  @Test
  public void appStartsWithItsLabelIconAndThemes() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("vaccines", app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);

    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    // getColor indexes follow this array's order, so colorPrimary is 0 and windowBackground is 1.
    TypedArray attrs = splash.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    assertEquals(res.getColor(R.color.colorPrimary, null), attrs.getColor(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), attrs.getColor(1, 0));
    attrs.recycle();
  }
}
