/*
 * Supplies fixed endpoint lists for the app's server calls through one lazily created shared
 * instance. The first getInstance call builds the object and fills every list. Later calls return
 * that same object, so a list a caller changes stays changed for the rest of the process.
 */
package mobi.evdedor.hispeedbooster.core.config;

import java.util.ArrayList;
import java.util.List;

public class UrlConfig {
    /**
     * Stays null until the first getInstance call; that null check is the only sign that the lists
     * still need filling.
     */
    private static UrlConfig instance = null;
    /**
     * Raw, public, mutable lists; each keeps its endpoint strings in the order they were added.
     */
    public List registerUrls = new ArrayList();
    public List updateUrls = new ArrayList();
    public List funcUrls = new ArrayList();
    public List crashUrls = new ArrayList();
    public List crashReportUrls = new ArrayList();
    public List placeholders = new ArrayList();
    public List feedbackUrls = new ArrayList();
    public List configUrls = new ArrayList();
    public List fpicaUrls = new ArrayList();
    public List xppUrls = new ArrayList();

    private UrlConfig() {
    }

    public static UrlConfig getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
            // Each list gets two entries, the first host before the second, so index 0 always
            // holds the first host's endpoint.
            instance.registerUrls.add("http://col1.api.service.example/register");
            instance.registerUrls.add("http://col2.api.service.example/register");
            instance.updateUrls.add("http://update1.api.service.example/update");
            instance.updateUrls.add("http://update2.api.service.example/update");
            instance.funcUrls.add("http://col1.api.service.example/func");
            instance.funcUrls.add("http://col2.api.service.example/func");
            instance.crashUrls.add("http://crash1.api.service.example/crash");
            instance.crashUrls.add("http://crash2.api.service.example/crash");
            instance.crashReportUrls.add("http://crash1.api.service.example/crash/report");
            instance.crashReportUrls.add("http://crash2.api.service.example/crash/report");
            instance.placeholders.add("");
            instance.placeholders.add("");
            instance.feedbackUrls.add("http://feedback1.api.service.example/feedback");
            instance.feedbackUrls.add("http://feedback2.api.service.example/feedback");
            instance.configUrls.add("http://col1.api.service.example/config");
            instance.configUrls.add("http://col2.api.service.example/config");
            instance.xppUrls.add("http://f1.api.service.example/xpp");
            instance.xppUrls.add("http://f2.api.service.example/xpp");
            instance.fpicaUrls.add("http://f1.api.service.example/xpp/fpica");
            instance.fpicaUrls.add("http://f2.api.service.example/xpp/fpica");
        }
        return instance;
    }
}
