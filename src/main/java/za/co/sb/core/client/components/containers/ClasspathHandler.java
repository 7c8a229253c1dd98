package za.co.sb.core.client.components.containers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.logging.Logger;

/**
 * This class allows us to load resources as URL's using "classpath:" in the URL
 * instead of file, http, etc. The classpath: protocol can now be used with the
 * ImageIcon and Icon classes.
 */
public class ClasspathHandler extends URLStreamHandler {
    private final ClassLoader classLoader;
    private static final Logger LOG = Logger.getLogger(ClasspathHandler.class.getName());

    /**
     * Resolves resources with the loader that loaded this class.
     */
    public ClasspathHandler() {
        this.classLoader = getClass().getClassLoader();
    }

    public ClasspathHandler(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        // ClassLoader.getResource takes paths without a leading slash, so classpath:/img/a.png and
        // classpath:img/a.png resolve alike.
        String path = url.getPath().startsWith("/") ? url.getPath().substring(1) : url.getPath();
        LOG.info("Loading: " + path);
        URL resourceUrl = classLoader.getResource(path);
        if (resourceUrl == null) {
            LOG.info("Couldn't load resource: " + path);
            throw new IOException("Couldn't load resource: " + path);
        }
        // A missing resource makes this throw IOException rather than return null.
        URLConnection urlc = null;
        try {
            urlc = resourceUrl.openConnection();
        } catch (NullPointerException e) {
            LOG.info("Couldn't load resource: " + path);
        }
        return urlc;
    }
}
