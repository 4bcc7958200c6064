package auth.webview;

import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Wrapper and utility class for Javascript loading.
 */
public class JavascriptLoader
{
    /**
     * Inject JavaScript into the WebView.
     *
     * @param webView WebView to inject JavaScript into.
     * @param script Script to inject.
     * @param dependencyList List of global JavaScript identifiers that must exist before script will be run.
     */
    public void injectScript(WebView webView, String script, String[] dependencyList)
    {
        AsdkLog.v("javascript=" + script);

        StringBuilder javascript = new StringBuilder();

        // initial preamble
        javascript.append("javascript:");

        // dependency checks
        if (dependencyList.length > 0)
        {
            // For {"a","b"} this builds if ((typeof(a)!='undefined')&&(typeof(b)!='undefined')) {,
            // so the script is skipped silently if any dependency is missing.
            javascript.append("if (");
            for (int index = 0; index< dependencyList.length; index++)
            {
                if (index > 0)
                    javascript.append("&&");
                javascript.append("(");
                javascript.append("typeof(");
                javascript.append(dependencyList[index]);
                javascript.append(")!='undefined')");
            }
            javascript.append(") {");
        }

        // actual work
        javascript.append("try{");
        javascript.append(script);
        javascript.append("}catch(e){");
        // escape quotes so the script itself can be passed as a string parameter to 'SignUpAgent.log()'
        String temp = script.replaceAll("\"", "\\\\\"");
        // Each quote gets a backslash so the script fits inside the single-quoted log argument.
        String logParam = temp.replaceAll("'", "\\\\'");
        javascript.append("SignUpAgent.log(e);SignUpAgent.log('"+logParam+"');}");

        // close dependency checks
        if (dependencyList.length > 0)
        {
            // Closes the guard opened above, so both checks must stay identical.
            javascript.append("};");
        }

        webView.loadUrl(javascript.toString());
    }

}
