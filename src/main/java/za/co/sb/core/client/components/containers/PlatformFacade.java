package za.co.sb.core.client.components.containers;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs code on the JavaFX application thread, starting the JavaFX platform first when it is not
 * running yet. javafx.application.Platform is reached by reflection, so this class loads without
 * JavaFX on the class path.
 */
public final class PlatformFacade {

	private static final String PLATFORM_CLASS = "javafx.application.Platform";

	private PlatformFacade() {
	}

	public static void startup(Runnable runnable) throws ClassNotFoundException, NoSuchMethodException,
			SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Class<?> platform = Class.forName(PLATFORM_CLASS);
		try {
			platform.getMethod("startup", Runnable.class).invoke(null, runnable);
		} catch (InvocationTargetException e) {
			// The toolkit is already running (e.g. a JFXPanel exists): queue the code instead.
			if (!(e.getCause() instanceof IllegalStateException)) {
				throw e;
			}
			platform.getMethod("runLater", Runnable.class).invoke(null, runnable);
		}
	}
}
