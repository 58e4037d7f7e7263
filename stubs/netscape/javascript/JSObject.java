// Stand-in for the browser's bridge to the page's JavaScript: prints each call.
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {
	public static JSObject getWindow(Applet applet) { return new JSObject(); }

	public Object call(String fonction, Object... args) {
		System.out.println(fonction+" "+Arrays.toString(args));
		return null;
	}
}
