// Does the part of the host program that the app leaves out (nothing in the app calls PlugManager.init or
// PlugHelper): it starts an OSGi framework (Apache Felix), points the plug-in manager at the plug-in server
// stand-in (setting zenlavia.server), calls PlugManager.init, installs a plug-in through PlugHelper.installPlug
// and prints the installed bundle. PlugManager needs an Android Context and main looper, so it runs under
// Robolectric: main() runs this class as a Robolectric test.
package plughost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtelor.app.zenlavia.PlugHelper;
import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.data.PlugInfo;

import java.nio.file.Files;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import plugserver.PlugServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlugHostExample {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(PlugHostExample.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void host() throws Exception {
		PlugServer server = new PlugServer();
		server.add("ixtelor_merchant", "YOUR_PLUG_USER_ID", "示例插件", "1.0.0"); // the ids PlugHelper asks for
		System.setProperty("zenlavia.server", server.url);

		Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		felix.start();
		PlugManager.getInstance().init(RuntimeEnvironment.getApplication(), felix.getBundleContext(), server.publicKey);
		PlugHelper.installPlug(RuntimeEnvironment.getApplication(), new PlugInfo());

		for (int i = 0; i < 3000; i++) { // up to 30 s: deliver the main-thread callbacks until the bundle is active
			shadowOf(Looper.getMainLooper()).idle();
			for (Bundle b : felix.getBundleContext().getBundles()) {
				if (b.getBundleId() != 0 && b.getState() == Bundle.ACTIVE) {
					System.out.println("installed bundle " + b.getBundleId() + ": " + b.getSymbolicName() + " "
							+ b.getVersion() + " ACTIVE from " + b.getLocation());
					felix.stop();
					return;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no bundle was installed");
	}
}
