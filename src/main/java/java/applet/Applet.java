/*
 * Each method returns a fixed value: null URLs and "dummy" for any parameter name.
 */
package java.applet;

import java.net.URL;

public class Applet {

    public URL getCodeBase() {
		return null;
    }
    public URL getDocumentBase() {
		return null;
    }
	public String getParameter(String a) {
		return new String("dummy");
	}
}
