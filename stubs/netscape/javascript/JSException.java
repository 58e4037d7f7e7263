// Stand-in for the error of the browser's bridge to the page's JavaScript.
package netscape.javascript;

public class JSException extends RuntimeException {
}
