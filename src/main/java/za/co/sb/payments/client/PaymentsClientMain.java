package za.co.sb.payments.client;

import java.awt.AWTEvent;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import za.co.sb.core.client.authentication.login.LoginScreen;
import za.co.sb.core.client.components.containers.SBJavaFXBrowser;
import za.co.sb.core.client.components.containers.SBNavigationalFrame;
import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedRefreshListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.model.GenericModel;

/**
 * Starts the client: the flow first (screens, buttons and tables ask it for access rights as they
 * are built), then the frame with the login; after login the menu and its first screen, the
 * dashboard. The server's address comes from the system property SERVER_URL.
 */
public class PaymentsClientMain {

    public static void main(String[] args) throws ClassNotFoundException {
        // Loading SBJavaFXBrowser registers the classpath: URL protocol (a JVM takes one factory).
        Class.forName(SBJavaFXBrowser.class.getName());
        Internationalizer.getInstance();
        final DefaultFlowController flow = new DefaultFlowController(GenericModel.class);
        FlowFactory.createInstance(flow);
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (throwable instanceof Error) {
                flow.handleError((Error) throwable);
            } else {
                flow.handleException(throwable instanceof Exception ? (Exception) throwable : new RuntimeException(throwable));
            }
        });
        Toolkit.getDefaultToolkit().addAWTEventListener(new ThreadedRefreshListener(), AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        SwingUtilities.invokeLater(() -> {
            final SBNavigationalFrame frame = new SBNavigationalFrame("INIapplicationTitle", flow, flow);
            flow.setFrame(frame);
            frame.showContent(new LoginScreen(() -> {
                frame.showMenu();
                flow.buildMenu();
            }));
            frame.setSize(1280, 800);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
