/*
 * Drives the client's navigation from two property files. flow.properties gives the menu, each
 * screen's class and title, and the steps each action runs; models.properties names the Model
 * behind each data request. buildMenu turns the menu into buttons and nested tabs. Each leaf tab
 * owns a stack of screen cards, and popups sit on one stack above them, so top() decides which
 * screen receives actions and messages. Server work runs off the EDT and continues on it. setFrame
 * has to come before buildMenu, which calls the frame.
 */
package za.co.sb.core.client.components.navigation;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBI18NToggleButton;
import za.co.sb.core.client.components.containers.SBDefaultSystemBrowser;
import za.co.sb.core.client.components.containers.ScreenTitleHelper;
import za.co.sb.core.client.components.download.BaseDownloadManager;
import za.co.sb.core.client.components.download.BaseDownloadTask;
import za.co.sb.core.client.components.download.DownloadManager;
import za.co.sb.core.client.components.download.DownloadManagerInfo;
import za.co.sb.core.client.components.download.TaskPriority;
import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.components.usermetadata.utils.UserMetadataEvent;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.FunctionActionException;

/**
 * The flow of the client: the menu, the screen stacks and popups, the fired actions and the data
 * (models), all driven by flow.properties and models.properties (their format is explained at the
 * top of each file). The view is the NavigationalFrame given to setFrame.
 */
public class DefaultFlowController implements FlowController, NavigationTabController, NavigationButtonController {

    private static final Logger LOG = Logger.getLogger(DefaultFlowController.class.getName());
    /**
     * Sixty seconds: the least time between two session heart beats.
     */
    private static final long HEARTBEAT_MILLIS = 60000L;

    private final Properties flow;
    private final Properties models;
    private final Class<? extends Model> modelClass;
    /**
     * One Model per models.properties name, made on first use and then reused. Access is
     * synchronized on the map itself.
     */
    private final Map<String, Model> modelCache = new HashMap<String, Model>();
    private NavigationalFrame frame;

    /** Menu keys to their title key and start screen (null for a key with children). */
    private final Map<NavigationKey, String[]> menu = new LinkedHashMap<NavigationKey, String[]>();
    /**
     * For each menu key that has children, the tab that holds those children.
     */
    private final Map<NavigationKey, NavigationTab> tabs = new HashMap<NavigationKey, NavigationTab>();
    /**
     * The navigation panel of each leaf entry that names a start screen. Only such leaves have a
     * panel and a stack.
     */
    private final Map<NavigationKey, NavigationPanel> panels = new HashMap<NavigationKey, NavigationPanel>();
    /**
     * The cards of each leaf, with the shown card on top; the bottom card is the leaf's start
     * screen.
     */
    private final Map<NavigationKey, Deque<SBComponent>> stacks = new HashMap<NavigationKey, Deque<SBComponent>>();
    /**
     * The flow's popups, newest first, in step with the frame's own stack of dialogs.
     */
    private final Deque<SBComponent> popups = new ArrayDeque<SBComponent>();
    /** Each open screen's id and the action that opened it (none for a start screen). */
    private final Map<SBComponent, String[]> opened = new HashMap<SBComponent, String[]>();
    /**
     * The leaf whose stack is shown. Its top card receives actions when no popup is open.
     */
    private volatile NavigationKey currentLeaf;
    /**
     * The screen whose data is loading. top() treats it as the top screen, and while it is set,
     * clicking a tab does not start another start screen.
     */
    private volatile SBComponent opening;
    /** True while the steps after a successful crud step run: leaving then needs no confirmation. */
    private boolean saved;
    /** The messages that crud step showed: once its steps leave the screen, the screen left on top shows them. */
    private List<SBMessage> shown;
    /** The input event during which a popup was last closed: what its handler fires after that is dropped. */
    private java.awt.AWTEvent closedDuring;

    /**
     * The last requested glass pane state. It is read when the queued update runs, so the newest
     * request wins.
     */
    private volatile boolean glassPaneActive;
    /**
     * An id of -1 means no customer or bank has been chosen yet.
     */
    private volatile CustomerContext customerContext = new CustomerContext(-1L, null, null, null);
    private volatile BankContext bankContext = new BankContext(-1L);
    private final DownloadManager downloadManager = new BaseDownloadManager();
    private final Map<String, Boolean> browserInitStatus = new HashMap<String, Boolean>();
    private final Map<String, List<String>> urlsForReload = new HashMap<String, List<String>>();
    /**
     * Starts at construction, so the first heart beat comes only after a minute of use.
     */
    private volatile long lastHeartBeat = System.currentTimeMillis();

    /**
     * Reads flow.properties and models.properties from the classpath.
     *
     * @param modelClass the Model made for each models.properties line (constructor: module, function, method, remote)
     */
    public DefaultFlowController(Class<? extends Model> modelClass) {
        // A missing file gives empty properties, and then no menu, screens or models.
        this(load("flow.properties"), load("models.properties"), modelClass);
    }

    public DefaultFlowController(Properties flow, Properties models, Class<? extends Model> modelClass) {
        this.flow = flow;
        this.models = models;
        this.modelClass = modelClass;
    }

    /** A properties file from the classpath; empty when there is none. */
    public static Properties load(String name) {
        Properties properties = new Properties();
        // The context class loader finds the file, and try-with-resources closes the stream. A
        // missing resource gives null, which leaves the properties empty.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot read " + name, e);
        }
        return properties;
    }

    private static String[] fields(String line) {
        // Splits a comma list and trims each field: " a , b,c " gives a, b and c. A null line
        // gives no fields, but an empty line gives one empty field.
        return line == null ? new String[0] : line.trim().split("\\s*,\\s*");
    }

    public void setFrame(NavigationalFrame frame) {
        this.frame = frame;
    }

    // ---------------------------------------------------------------- menu and tabs

    /** Builds the menu of flow.properties into the frame and shows its first entry. */
    public void buildMenu() {
        // Each "menu.<path> = order, titleKey[, startScreen]" line must have at least two fields.
        // For example, "menu.pay.bulk = 2, INIbulk, bulkList" becomes path pay.bulk, order 2,
        // title INIbulk and start screen bulkList.
        List<String[]> entries = new ArrayList<String[]>();
        for (String name : flow.stringPropertyNames()) {
            if (name.startsWith("menu.")) {
                String[] f = fields(flow.getProperty(name));
                entries.add(new String[] { name.substring(5), f[0], f[1], f.length > 2 ? f[2] : null });
            }
        }
        // parents before children, then by the order number
        Collections.sort(entries, (a, b) -> {
            // Sorts shallower paths first, then by the integer order. For example, "pay" comes
            // before "pay.bulk", so a parent's key already exists when its children look it up. An
            // order that is not an integer throws NumberFormatException.
            int depth = a[0].split("\\.").length - b[0].split("\\.").length;
            return depth != 0 ? depth : Integer.parseInt(a[1]) - Integer.parseInt(b[1]);
        });
        Map<String, NavigationKey> keys = new HashMap<String, NavigationKey>();
        for (String[] e : entries) {
            int dot = e[0].lastIndexOf('.');
            // The parent is looked up by the path before the last dot. It is null for a top-level
            // entry, or when no entry exists for that path.
            NavigationKey key = new DefaultNavigationKey(e[0].substring(dot + 1), dot < 0 ? null : keys.get(e[0].substring(0, dot)));
            keys.put(e[0], key);
            // Each menu value holds the title key and the start screen; the start screen is null
            // for an entry without one.
            menu.put(key, new String[] { e[2], e[3] });
        }
        NavigationKey first = null;
        // The LinkedHashMap keeps the sorted order, so the top-level buttons appear in order
        // number order.
        for (NavigationKey key : menu.keySet()) {
            if (key.getParentKey() == null) {
                SBI18NToggleButton button = new SBI18NToggleButton();
                button.setText(menu.get(key)[0]);
                frame.getNavigationButtonPanel().addToggleButton(button, key, null);
                NavigationTab tab = frame.createHorizontalTab();
                addTabs(tab, key);
                // Remembers the first top-level entry, the one shown at start.
                first = first == null ? key : first;
            }
        }
        frame.getNavigationButtonPanel().disableNavigationalEventMode();
        if (first != null) {
            // With an empty menu, nothing is selected or shown.
            showButton(first);
        }
    }

    /**
     * Fills a tab recursively. A child with a start screen gets a navigation panel and an empty
     * card stack; any other child gets a vertical sub-tab filled the same way.
     */
    private void addTabs(NavigationTab tab, NavigationKey key) {
        tabs.put(key, tab);
        for (NavigationKey child : key.getChildrenKeys()) {
            if (menu.get(child)[1] != null) {
                NavigationPanel panel = frame.createNavigationPanel(child);
                panels.put(child, panel);
                stacks.put(child, new ArrayDeque<SBComponent>());
                tab.addTab(menu.get(child)[0], child, panel);
            } else {
                NavigationTab sub = frame.createVerticalTab();
                addTabs(sub, child);
                tab.addTab(menu.get(child)[0], child, sub);
            }
        }
        tab.disableNavigationalEventMode();
    }

    private void showButton(NavigationKey key) {
        // Marks the button as selected, then shows its tab directly.
        NavigationButtonPanel buttons = frame.getNavigationButtonPanel();
        buttons.enableNavigationalEventMode();
        buttons.setSelectedNavigationKey(key);
        buttons.disableNavigationalEventMode();
        navigationButtonClicked(key);
    }

    public void navigationButtonClicked(NavigationKey key) {
        // The key must be a top-level one, because only keys with children have a tab.
        NavigationTab tab = tabs.get(key);
        frame.displayComponent(tab);
        selectChild(tab, key);
    }

    public void navigationSsoButtonClicked(NavigationKey key, String ssoTransactionId) {
        new SBDefaultSystemBrowser().startUpBrowser(ssoTransactionId, key);
    }

    public void navigationTabClicked(NavigationKey key) {
        // A key with its own tab only passes the click down to its selected child.
        if (tabs.containsKey(key)) {
            selectChild(tabs.get(key), key);
            return;
        }
        currentLeaf = key;
        // Makes the start screen only when the leaf has no cards and no screen is loading.
        // Returning to a tab therefore keeps the cards it already holds.
        if (stacks.get(key).isEmpty() && opening == null) {
            String screenId = menu.get(key)[1];
            SBComponent component = create(screenId, null, null, null, false);
            if (component != null) {
                // The card is pushed only after its data has loaded.
                load(component, () -> showCard(key, component));
            }
        }
    }

    private void showCard(NavigationKey leaf, SBComponent component) {
        // The random UUID gives every card a unique name in the panel, and last() brings the
        // newest card to the front.
        stacks.get(leaf).push(component);
        NavigationPanel panel = panels.get(leaf);
        panel.addSBComponent(component, UUID.randomUUID().toString());
        panel.last();
        ((Component) panel).revalidate();
        ((Component) panel).repaint();
    }

    private void selectChild(NavigationTab tab, NavigationKey parent) {
        NavigationKey child = tab.getSelectedNavigationKey();
        // When nothing is selected yet, the first child is taken.
        if (child == null && !parent.getChildrenKeys().isEmpty()) {
            child = parent.getChildrenKeys().get(0);
        }
        if (child != null) {
            tab.enableNavigationalEventMode();
            tab.setSelectedNavigationKey(child);
            tab.disableNavigationalEventMode();
            // Repeats for the child, which reaches a leaf or another sub-tab.
            navigationTabClicked(child);
        }
    }

    /**
     * Builds the breadcrumb from the menu path, from the root down to the current leaf, followed
     * by the screen's own title. Example: leaf pay.bulk with "screen.bulkAdd = cls, INIadd" gives
     * titles for pay, bulk and INIadd. Each entry is inserted at the front, because the walk goes
     * upward.
     */
    private List<ScreenTitleHelper> titles(String screenId, boolean popup) {
        List<ScreenTitleHelper> titles = new ArrayList<ScreenTitleHelper>();
        for (NavigationKey key = currentLeaf; key != null; key = key.getParentKey()) {
            ScreenTitleHelper title = new ScreenTitleHelper(menu.get(key)[0]);
            if (key == currentLeaf && !popup) {
                title.setAction("MenuRoot"); // the menu entry's link leads back to its first screen
            }
            titles.add(0, title);
        }
        // Screen lines read "screen.<id> = class, titleKey[, width, height]"; the title is the
        // second field.
        String[] screen = fields(flow.getProperty("screen." + screenId));
        if (screen.length > 1) {
            titles.add(new ScreenTitleHelper(screen[1]));
        }
        return titles;
    }

    // ---------------------------------------------------------------- screens

    /** The screen on top: the one being opened, else the top popup, else the current card. */
    private SBComponent top() {
        // The loading screen wins, then the newest popup, then the current leaf's top card.
        SBComponent component = opening;
        if (component == null) {
            component = popups.peek();
        }
        if (component == null && currentLeaf != null) {
            component = stacks.get(currentLeaf).peek();
        }
        return component;
    }

    /** The screen under the top one: the popup or card it covers. */
    private SBComponent beneath() {
        // Popups come first, newest first, then the cards from the top down, and the second of
        // these is beneath. Example: one popup over cards c2 and c1 gives c2; with no popup, c2
        // over c1 gives c1.
        List<SBComponent> all = new ArrayList<SBComponent>(popups);
        if (currentLeaf != null) {
            all.addAll(stacks.get(currentLeaf));
        }
        return all.size() > 1 ? all.get(1) : null;
    }

    private SBComponent create(String screenId, String action, Object source, Map getterData, boolean popup) {
        String[] screen = fields(flow.getProperty("screen." + screenId));
        // A screen id without a line shows an error message and returns null, so the caller stops.
        if (screen.length == 0) {
            handleException(new IllegalStateException("No screen." + screenId + " in flow.properties"));
            return null;
        }
        try {
            SBComponent component = frame.instantiateScreenComponent(screen[0], false);
            ScreenComponent screenComponent = component.getScreenComponent();
            // Values are handed over before initializeScreen. A popup may also receive a table,
            // and properties on the screen's withhold line are skipped.
            copyValues(source, getterData, screenComponent, popup, Arrays.asList(fields(flow.getProperty("withhold." + screenId))));
            screenComponent.initializeScreen();
            screenComponent.initializeAndLayoutComponents();
            component.addScreenTitle(titles(screenId, popup));
            // Records the screen id and the opening action: actions are looked up by the id, and
            // leave hands the action back to the screen beneath.
            opened.put(component, new String[] { screenId, action });
            return component;
        } catch (RuntimeException e) {
            handleException(e);
            // Any RuntimeException while the screen is built becomes an error message, and null is
            // returned.
            return null;
        }
    }

    /** Fetches the screen's data off the EDT, sets it on the EDT, then shows the screen. */
    private void load(final SBComponent component, final Runnable show) {
        final ScreenComponent screen = component.getScreenComponent();
        // Set before the fetch starts, so actions and messages go to this screen from now on.
        opening = component;
        run(() -> screen.fetchInitializationData(), data -> {
            screen.setInitializationDataOnScreen(data);
            screen.setPanelInitialized(true);
            ((DataComponent) screen).screenIsInitilized();
            opening = null;
            show.run();
        }, () -> opening = null);
    }

    interface Task {
        Object call();
    }

    interface Then {
        void accept(Object result);
    }

    /** Runs task off the EDT behind the glass pane, then 'then' on the EDT; 'failed' and a message on error. */
    private void run(final Task task, final Then then, final Runnable failed) {
        SwingWorkerExecutor.execute(new NavigationWorker() {
            // Written by performNavigationTask off the EDT and read in done.
            private Object result;

            public void performNavigationTask() {
                result = task.call();
            }

            @Override
            protected void done() {
                try {
                    // A RuntimeException from super.done or from 'then' runs 'failed' and becomes
                    // a message. Errors are not caught here.
                    super.done();
                    then.accept(result);
                } catch (RuntimeException e) {
                    if (failed != null) {
                        failed.run();
                    }
                    handleException(e);
                } finally {
                    // Screens raise the glass pane again around their dialogs and in
                    // setInitializationDataOnScreen; the step is over, so it comes down.
                    deactivateGlasspane();
                }
            }
        });
    }

    /**
     * Hands values to the target: the getterData and GetterMapPanel entries, then for each setter
     * setX of a za.co.sb.payments class, the non-null value of the source's getX. A table is handed
     * only to a popup that has none of its own (e.g. the opener's table that an import popup fills).
     * A new screen takes none of the properties its withhold.&lt;screenId&gt; line names.
     */
    static void copyValues(Object source, Map getterData, Object target) {
        // The short form hands no components and withholds nothing.
        copyValues(source, getterData, target, false, Collections.<String>emptyList());
    }

    static void copyValues(Object source, Map getterData, Object target, boolean components, List<String> withheld) {
        // The GetterMapPanel entries go in first, then the getterData entries, so on the same key
        // getterData wins. Keys are turned into strings.
        Map<String, Object> values = new HashMap<String, Object>();
        if (source instanceof GetterMapPanel) {
            values.putAll(((GetterMapPanel) source).getGetterMap());
        }
        if (getterData != null) {
            for (Object entry : getterData.entrySet()) {
                values.put(String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
            }
        }
        // Only one-argument set methods declared in a za.co.sb.payments class are used. Component
        // setters are skipped unless tables are allowed. Names of ScreenComponent or DataComponent
        // methods are skipped too, except setCRUDTO, so lifecycle calls such as
        // setInitializationDataOnScreen never happen here.
        for (Method setter : target.getClass().getMethods()) {
            Class<?> type = setter.getParameterCount() == 1 ? setter.getParameterTypes()[0] : null;
            if (type == null || !setter.getName().startsWith("set") || !payments(setter) || (Component.class.isAssignableFrom(type) && !(components && table(type)))
                    || (!"setCRUDTO".equals(setter.getName()) && lifeCycle(setter.getName()))) {
                continue;
            }
            // "setAmount" gives property "Amount", looked up as "Amount" in the map or as
            // getAmount/isAmount on the source.
            String property = setter.getName().substring(3);
            if (withheld.contains(property)) {
                continue;
            }
            try {
                // A table the target already holds is kept, so a popup with its own table never
                // receives the opener's.
                if (table(type) && getValue(target, property, true) != null) {
                    continue;
                }
                // A map entry is used even when its value is null, and then nothing is set,
                // because the source's getter is not tried.
                Object value = values.containsKey(property) ? values.get(property) : getValue(source, property, components);
                // Primitive parameters are compared as their wrapper type, so an Integer fits an
                // int setter. A value of the wrong type is skipped.
                if (value != null && wrap(type).isInstance(value)) {
                    setter.invoke(target, value);
                }
            } catch (Exception e) {
                // Any failure is logged at FINE, and the next setter is still tried.
                LOG.log(Level.FINE, "Value " + property + " not handed on", e);
            }
        }
    }

    private static boolean table(Class<?> type) {
        return JTable.class.isAssignableFrom(type) || SBScrollableTable3.class.isAssignableFrom(type);
    }

    private static Object getValue(Object source, String property) throws Exception {
        return getValue(source, property, false);
    }

    /**
     * Tries getX before isX. A getter counts only when it is declared in a za.co.sb.payments
     * class, returns a value, and is not a Component, unless tables are allowed and it returns
     * one. A rejected getX still lets isX be tried.
     */
    private static Object getValue(Object source, String property, boolean components) throws Exception {
        if (source == null) {
            return null;
        }
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method getter = source.getClass().getMethod(prefix + property);
                if (payments(getter) && getter.getReturnType() != void.class && (!Component.class.isAssignableFrom(getter.getReturnType())
                        || (components && table(getter.getReturnType())))) {
                    return getter.invoke(source);
                }
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        return null;
    }

    private static boolean payments(Method method) {
        // Compares the declaring class, so a method inherited from a class outside that package
        // does not count.
        return method.getDeclaringClass().getName().startsWith("za.co.sb.payments.");
    }

    private static boolean lifeCycle(String name) {
        // Compares names only, so any overload of a lifecycle method name is excluded.
        for (Class<?> type : new Class<?>[] { ScreenComponent.class, DataComponent.class }) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        // byte is the only primitive left at the end, because a setter's parameter is never void.
        return type == int.class ? Integer.class : type == long.class ? Long.class : type == boolean.class ? Boolean.class
                : type == double.class ? Double.class : type == char.class ? Character.class : type == float.class ? Float.class
                : type == short.class ? Short.class : Byte.class;
    }

    // ---------------------------------------------------------------- fired actions

    public void fireAction(String actionName) {
        fireAction(actionName, null);
    }

    public void fireAction(final String actionName, final Map getterData) {
        if (actionName == null) {
            return; // e.g. a breadcrumb link without an action
        }
        if (!SwingUtilities.isEventDispatchThread()) {
            // Runs again on the EDT, so the flow's stacks and fields are changed only there.
            SwingUtilities.invokeLater(() -> fireAction(actionName, getterData));
            return;
        }
        // getCurrentEvent is the event being dispatched now. The same object means the action
        // comes from the same user input that closed a popup.
        if (closedDuring != null && closedDuring == java.awt.EventQueue.getCurrentEvent()) {
            return; // e.g. a layout popup fires its choice (which closes it), then Close
        }
        SBComponent source = top();
        String action = actionName;
        String screenId = null;
        if (source != null) {
            ScreenComponent screen = source.getScreenComponent();
            // A screen that fails validation stops the action before any step.
            if (!screen.validateScreen(action)) {
                return;
            }
            screen.notifyAction(action);
            // notifyAction can redirect the action to another one. The redirect is cleared so that
            // it is used only once.
            if (screen.getFireOtherAction() != null) {
                action = screen.getFireOtherAction();
                screen.setFireOtherAction(null);
            }
            // A screen not made by create gives a null id, and then only the wildcard line can
            // match.
            screenId = opened.containsKey(source) ? opened.get(source)[0] : null;
        }
        // The screen's own line comes first, for example "action.bulkList.Add = push:bulkAdd",
        // then the wildcard, for example "action.*.Close = close".
        String transition = flow.getProperty("action." + screenId + "." + action, flow.getProperty("action.*." + action));
        if (transition != null && !transition.trim().isEmpty()) {
            // The steps run from a deque that each step polls, so the remaining steps travel
            // through the callbacks.
            steps(new ArrayDeque<String>(Arrays.asList(fields(transition))), source, action, getterData);
        }
    }

    /** Carries out the steps of a transition in order; a CRUD answered with an error stops the rest. */
    private void steps(final Deque<String> steps, final SBComponent source, final String action, final Map getterData) {
        if (steps.isEmpty()) {
            return;
        }
        String step = steps.poll();
        // "push:bulkAdd" gives kind push and argument bulkAdd. "close" gives kind close and an
        // empty argument. "report:Stmt:Rpt" gives kind report and argument "Stmt:Rpt".
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        final String argument = step.substring(kind.length() + (step.contains(":") ? 1 : 0));
        final ScreenComponent screen = source == null ? null : source.getScreenComponent();
        if ("push".equals(kind) || "popup".equals(kind)) {
            // The firing screen is the value source for the new screen.
            final SBComponent component = create(argument, action, screen, getterData, "popup".equals(kind));
            if (component != null) {
                final boolean popup = "popup".equals(kind);
                // The leaf is taken now, so the card lands in the tab where the action fired, even
                // if the user switches tabs while it loads.
                final NavigationKey leaf = currentLeaf;
                load(component, () -> {
                    if (popup) {
                        popups.push(component);
                        String[] screenLine = fields(flow.getProperty("screen." + argument));
                        // The title is the screen line's second field, else "INIblank". The size
                        // is used only when width and height are both given, else -1. Example:
                        // "screen.x = cls, INIt, 600, 400" gives 600 by 400.
                        frame.displayPopup(frame.createPopup(component, screenLine.length > 1 ? screenLine[1] : "INIblank", null, null,
                                screenLine.length > 3 ? Integer.parseInt(screenLine[2]) : -1, screenLine.length > 3 ? Integer.parseInt(screenLine[3]) : -1,
                                false));
                    } else {
                        showCard(leaf, component);
                    }
                    // The remaining steps run only once the new screen is shown, so a later step
                    // such as notify finds it in place.
                    steps(steps, source, action, getterData);
                });
            }
        } else if ("back".equals(kind) || "close".equals(kind)) {
            // After a successful crud step the screen is left without asking it. The next steps
            // run at once, without waiting for the return data of the screen beneath.
            leave(!saved);
            steps(steps, source, action, getterData);
        } else if ("root".equals(kind)) {
            // leave the screens above the menu entry's first one, until one of them stays
            for (int size = stacks.get(currentLeaf).size(); size > 1 && popups.isEmpty(); size--) {
                leave(true);
                if (stacks.get(currentLeaf).size() == size) {
                    break;
                }
            }
            steps(steps, source, action, getterData);
        } else if ("notify".equals(kind) || "add".equals(kind)) {
            // The values of the firing screen go to the screen beneath the top one. With none
            // beneath, the step does nothing, and the next steps still run.
            SBComponent parent = beneath();
            if (parent != null) {
                ScreenComponent target = parent.getScreenComponent();
                copyValues(screen, getterData, target);
                if ("add".equals(kind) && target instanceof PopupAddParentPanel) {
                    // The parent handles the addition, and its result goes back to the popup when
                    // the popup takes one.
                    Object result = ((PopupAddParentPanel) target).processPopupAdd();
                    if (screen instanceof PopupAddPanel) {
                        ((PopupAddPanel) screen).processPopupAddResult(result);
                    }
                }
            }
            steps(steps, source, action, getterData);
        } else if ("crud".equals(kind)) {
            final AbstractCRUDTO crud = screen.getCRUDTO();
            if (crud == null) {
                // With no CRUD object, this step and every step after it are dropped without a
                // message.
                return;
            }
            run(() -> model(argument).doCRUD(crud), result -> {
                // A null result counts as no issues.
                List<IssueTO> issues = result == null ? new ArrayList<IssueTO>() : ((ResultTO) result).getIssues();
                if (result != null && ((ResultTO) result).getTransferObject() != null) {
                    // The object the server returns replaces the screen's own, for example to
                    // carry new ids.
                    screen.setCRUDTO(((ResultTO) result).getTransferObject());
                }
                boolean errors = showIssues(screen, action, issues);
                screen.notifyActionDone(action);
                // The later steps run only without errors, and they see saved as true, so back and
                // close skip the screen's confirmation. The finally block resets both fields, even
                // when a step throws.
                if (!errors) {
                    saved = true;
                    try {
                        steps(steps, source, action, getterData);
                    } finally {
                        saved = false;
                        shown = null;
                    }
                }
            }, null);
        } else if ("report".equals(kind)) {
            // report:<model>[:<property>]: the screen's getter of that property, or its fetchReportTO when none is named;
            // once the firing popup is closed, the screen now on top makes the report (a layout popup's choice)
            final ScreenComponent reporter = source != null && !opened.containsKey(source) && top() != null
                    ? top().getScreenComponent() : screen;
            // "Stmt:Rpt" gives model Stmt and property Rpt, read through getRpt or isRpt. A bare
            // "Stmt" uses fetchReportTO instead.
            final String model = argument.contains(":") ? argument.substring(0, argument.indexOf(':')) : argument;
            final String property = argument.contains(":") ? argument.substring(argument.indexOf(':') + 1) : null;
            // The setup runs on the EDT, before the worker starts.
            final Object setup = reporter.setupForFetchReportTO(action);
            run(() -> {
                TransferObject report = property == null ? reporter.fetchReportTO(setup, action) : null;
                if (property != null) {
                    try {
                        Object value = getValue(reporter, property);
                        report = value instanceof TransferObject ? (TransferObject) value : null;
                    } catch (Exception e) {
                        throw new IllegalStateException("No report " + property + " on " + reporter.getClass().getName(), e);
                    }
                }
                // The report's transfer object is sent to the model. With no report, nothing is
                // fetched, and nothing is printed.
                return report == null ? null : getTO(model, report);
            }, result -> {
                if (result != null) {
                    frame.createPrint(model, action, (TransferObject) result, null, null, "true", null);
                }
                // reportRendered runs even when no report was made, and the next steps follow.
                reporter.reportRendered(action);
                steps(steps, source, action, getterData);
            }, null);
        } else {
            // An unknown step becomes an error message, and the steps after it are dropped.
            handleException(new IllegalStateException("Unknown step '" + step + "' for action " + action));
        }
    }

    /** Shows the issues unless the screen takes them; true when one of them is an error. */
    private boolean showIssues(ScreenComponent screen, String action, List<IssueTO> issues) {
        boolean errors = false;
        List<SBMessage> messages = new ArrayList<SBMessage>();
        for (IssueTO issue : issues) {
            // A missing issue type counts as an error. WARNING and INFO never do, so a result with
            // only those lets the steps go on.
            errors |= issue.getIssueType() == null || "ERROR".equals(issue.getIssueType());
            int type = "WARNING".equals(issue.getIssueType()) ? SBMessage.WARNING_MESSAGE
                    : "INFO".equals(issue.getIssueType()) ? SBMessage.INFORMATION_MESSAGE : SBMessage.ERROR_MESSAGE;
            messages.add(new SBMessage(type, issue.getMessageCode(), issue.getMessage(), issue.getDomain(), issue.getMessageParams(),
                    issue.getConstraint()));
        }
        // Cleared first, so only messages shown by this crud step can be kept.
        shown = null;
        // The screen may take the issues itself or refuse messages. Otherwise they replace the
        // messages of the top screen.
        if (!screen.overrideIssues(action, issues) && screen.showIssues() && !messages.isEmpty()) {
            resetMessage();
            addMessages(messages);
            shown = messages;
        }
        return errors;
    }

    /**
     * Leaves the top screen (closes the popup or pops the card), then runs the return cycle beneath.
     * The screen may abort leaving (abortBackEvent) unless what it held was just saved; the messages
     * of a save replace those of the screen beneath.
     */
    private void leave(boolean mayAbort) {
        SBComponent top = popups.isEmpty() ? (currentLeaf == null ? null : stacks.get(currentLeaf).peek()) : popups.peek();
        // With mayAbort false, the screen is not asked and always goes.
        if (top == null || (mayAbort && top.getScreenComponent().abortBackEvent())) {
            return;
        }
        // The action that opened the screen; it is null for a start screen.
        String openedBy = opened.get(top)[1];
        // Messages are kept only when leaving is part of the steps that follow a successful crud
        // step.
        final List<SBMessage> kept = saved ? shown : null;
        if (!popups.isEmpty()) {
            popups.pop();
            frame.closeTopPopup();
            // Remembers the input event, so that a second action fired by the same input is
            // dropped.
            closedDuring = java.awt.EventQueue.getCurrentEvent();
        } else if (openedBy != null) {
            stacks.get(currentLeaf).pop();
            panels.get(currentLeaf).goBack();
        } else {
            // A start screen is never popped: leaving it does nothing.
            return;
        }
        opened.remove(top);
        // Once the screen is gone, top() gives the screen that is now uncovered.
        SBComponent under = top();
        if (under != null && openedBy != null) {
            final ScreenComponent screen = under.getScreenComponent();
            // setupForNotifyReturn runs on the EDT, the fetch for the opening action runs off it,
            // and the data is set back on the EDT.
            screen.setupForNotifyReturn(openedBy);
            run(() -> screen.fetchNotifyReturnData(openedBy), data -> {
                if (kept != null) {
                    under.resetMessages();
                }
                screen.setNotifyReturnDataOnScreen(openedBy, data);
                screen.notifyReturn(openedBy);
                // The saved messages are shown again only if this screen is still on top when its
                // data arrives.
                if (kept != null && under == top()) {
                    under.addMessages(kept);
                }
            }, null);
        }
    }

    public boolean hasObjectGotFAP(String objectType, FAPListener fapListener) {
        // The "fap.<objectType>" line names the permission. An object type without a line is
        // always allowed, and the listener hears only about a refusal.
        String fap = flow.getProperty("fap." + objectType);
        boolean granted = fap == null || AccessPermissionsSingleton.getInstance().hasPermission(fap);
        if (!granted && fapListener != null) {
            fapListener.setFapState(false);
        }
        return granted;
    }

    public String getCurrentScreenId() {
        SBComponent top = top();
        // Null when nothing is open or the top screen was not made by create.
        return top == null || !opened.containsKey(top) ? null : opened.get(top)[0];
    }

    public NavigationPanel getNavigationPanel() {
        return currentLeaf == null ? null : panels.get(currentLeaf);
    }

    public List<DashboardItemProvider> getDashboardItemProvidersForCurrentScreen() {
        List<DashboardItemProvider> providers = new ArrayList<DashboardItemProvider>();
        // "dashboard.<screenId> = cls, cls" lists the provider classes, each made by its
        // no-argument constructor. A class that cannot be made is logged and left out.
        for (String name : fields(flow.getProperty("dashboard." + getCurrentScreenId()))) {
            try {
                providers.add((DashboardItemProvider) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                LOG.log(Level.WARNING, "Dashboard provider " + name + " not made", e);
            }
        }
        return providers;
    }

    // ---------------------------------------------------------------- messages, glass pane, errors

    private static void onEdt(Runnable runnable) {
        // Runs at once on the EDT; from any other thread it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    private void toTop(final java.util.function.Consumer<SBComponent> call) {
        onEdt(() -> {
            // The top screen is found when the call runs on the EDT, not when it was requested.
            SBComponent top = top();
            if (top != null) {
                call.accept(top);
            }
        });
    }

    public List<SBMessage> getMessages() {
        SBComponent top = top();
        // Read on the calling thread. With no screen, a new empty list is returned.
        return top == null ? new ArrayList<SBMessage>() : top.getMessages();
    }

    public void removeMessage(SBMessage message) {
        toTop(c -> c.removeMessage(message));
    }

    public void addMessage(SBMessage message) {
        toTop(c -> c.addMessage(message));
    }

    public void addMessages(List<SBMessage> messages) {
        toTop(c -> c.addMessages(messages));
    }

    public void addMessages(List<SBTitledMessages> messages, boolean overwriteExisting) {
        toTop(c -> c.addMessages(messages, overwriteExisting));
    }

    public void addMessages(List<SBMessage> messages, String text, String[] options, int type) {
        toTop(c -> c.addMessages(messages, text, options, type));
    }

    public void addMessages(List<SBTitledMessages> messages, String text, String[] options, int type, boolean overwriteExisting) {
        toTop(c -> c.addMessages(messages, text, options, type, overwriteExisting));
    }

    public void resetMessage() {
        toTop(c -> c.resetMessages());
    }

    public void activateGlasspane() {
        glassPaneActive = true;
        showGlassPane();
    }

    public void deactivateGlasspane() {
        glassPaneActive = false;
        showGlassPane();
    }

    private void showGlassPane() {
        if (frame instanceof javax.swing.RootPaneContainer) {
            // Reads the flag when the update runs, so a quick activate then deactivate off the EDT
            // ends with the pane hidden.
            onEdt(() -> ((javax.swing.RootPaneContainer) frame).getGlassPane().setVisible(glassPaneActive));
        }
    }

    public boolean isGlassPaneActive() {
        return glassPaneActive;
    }

    public void setWorkInProgress(boolean isInProgress) {
        if (isInProgress) {
            activateGlasspane();
        } else {
            deactivateGlasspane();
        }
    }

    public void handleException(Exception exception) {
        Throwable cause = exception;
        // Unwraps ExecutionException and plain RuntimeException wrappers, but not subclasses of
        // RuntimeException. Example: ExecutionException over RuntimeException over IOException
        // gives the IOException.
        while ((cause instanceof ExecutionException || cause.getClass() == RuntimeException.class) && cause.getCause() != null) {
            cause = cause.getCause();
        }
        LOG.log(Level.WARNING, "Handled in the flow", cause);
        if (cause instanceof UnableToFindInternationalizationKeyException) {
            // a shown message has no text: drop the messages, or redrawing them fails again
            resetMessage();
        }
        // Falls back to toString when the cause has no message, and passes the same text for both
        // fields of the SBMessage.
        String text = cause.getMessage() != null ? cause.getMessage() : cause.toString();
        addMessage(new SBMessage(SBMessage.ERROR_MESSAGE, text, text));
    }

    public void handleError(Error error) {
        LOG.log(Level.SEVERE, "Error in the flow", error);
        // A null message becomes the text "null".
        addMessage(new SBMessage(SBMessage.ERROR_MESSAGE, String.valueOf(error.getMessage()), error.toString()));
    }

    public void refreshBreadCrumbTitle(String bcTitle) {
        onEdt(() -> {
            SBComponent top = top();
            if (top != null) {
                // Copies the titles and replaces only the last one, the screen's own title.
                List<ScreenTitleHelper> titles = new ArrayList<ScreenTitleHelper>(top.getScreenTitles());
                titles.set(titles.size() - 1, new ScreenTitleHelper(bcTitle));
                top.addScreenTitle(titles);
            }
        });
    }

    public void refreshContextBar() {
    }

    public void logUserMetadataEvent(UserMetadataEvent evt) {
        LOG.info("User event " + evt.getDataType() + " at " + evt.getEventTimestamp());
    }

    /** Keeps the server session alive, at most once a minute, while the user works. */
    public void refreshSession() {
        long now = System.currentTimeMillis();
        // Beats only when more than sixty seconds have passed and a SessionHeartBeat model is
        // configured. For example, a call at 61 s beats and a call at 90 s does not.
        if (now - lastHeartBeat > HEARTBEAT_MILLIS && models.containsKey("SessionHeartBeat")) {
            // Updated before the call, so a failed beat also waits a full minute before the next
            // try.
            lastHeartBeat = now;
            try {
                getTO("SessionHeartBeat");
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Heart beat failed", e);
            }
        }
    }

    // ---------------------------------------------------------------- contexts and browsers

    public void setBankContext(BankContext bankContext) {
        this.bankContext = bankContext;
    }

    public BankContext getBankContext() {
        return bankContext;
    }

    public void setCustomerContext(CustomerContext customerContext) {
        this.customerContext = customerContext;
    }

    public CustomerContext getCustomerContext() {
        return customerContext;
    }

    public CustomerContext refreshCustomerContextFromServer() {
        return customerContext;
    }

    public BankContext refreshBankContextFromServer() {
        return bankContext;
    }

    public void reInitializeBrowserPanel(String bpid, boolean forceRefresh) {
        // Marks the browser panel as needing initialization again.
        browserInitStatus.put(bpid, Boolean.FALSE);
    }

    public Boolean getBrowserInitStatus(String bpid) {
        // Returns the earlier status and marks the panel initialized. The first call gives FALSE
        // and later calls give TRUE, until reInitializeBrowserPanel resets it.
        Boolean status = browserInitStatus.get(bpid);
        browserInitStatus.put(bpid, Boolean.TRUE);
        return status == null ? Boolean.FALSE : status;
    }

    public void setListOfURLForReload(String bpid, List<String> listOfURLForReload) {
        urlsForReload.put(bpid, listOfURLForReload);
    }

    public List<String> getListOfURLForReload(String bpid) {
        return urlsForReload.get(bpid);
    }

    // ---------------------------------------------------------------- data

    /** The Model configured for the name in models.properties: "name = module, function[, method]". */
    private Model model(String name) {
        // Models are made lazily under the lock, so two threads asking for the same name get one
        // instance.
        synchronized (modelCache) {
            Model model = modelCache.get(name);
            if (model == null) {
                String[] f = fields(models.getProperty(name));
                // A line with fewer than two fields throws. A failure is not cached, so the next
                // call tries again.
                if (f.length < 2) {
                    throw new FunctionActionException("No model " + name + " in models.properties");
                }
                try {
                    // The constructor takes module, function, method (null when not given) and a
                    // remote flag, which is always false here.
                    model = modelClass.getConstructor(String.class, String.class, String.class, boolean.class)
                            .newInstance(f[0], f[1], f.length > 2 ? f[2] : null, false);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make " + modelClass.getName(), e);
                }
                modelCache.put(name, model);
            }
            return model;
        }
    }

    public TransferObject getTO(String tranId) {
        return model(tranId).getTransferObject();
    }

    public TransferObject getTO(String tranId, TransferObject to) {
        // A null transfer object falls back to the plain request.
        return to == null ? getTO(tranId) : model(tranId).getTransferObject(to);
    }

    public TransferObject getTOAsync(String tranId) {
        // Runs synchronously on the calling thread, like getTO.
        return getTO(tranId);
    }

    public TransferObject getTOAsync(String tranId, TransferObject to) {
        return getTO(tranId, to);
    }

    public UUID getTOAsync(AsyncScreenComponent screenCmp, String tranId) {
        throw new UnsupportedOperationException("getTOAsync with an AsyncScreenComponent");
    }

    public UUID getTOAsync(AsyncScreenComponent screenCmp, String tranId, TransferObject to) {
        throw new UnsupportedOperationException("getTOAsync with an AsyncScreenComponent");
    }

    public UUID getTOsAsync(AsyncScreenComponent screenCmp, Map<String, TransferObject> tos) {
        throw new UnsupportedOperationException("getTOsAsync");
    }

    public Map<String, TransferObject> getTOs(Map<String, TransferObject> tos) {
        Map<String, TransferObject> replies = new HashMap<String, TransferObject>();
        // One request per entry, in turn. Each key is both the model name and the key of its
        // reply.
        for (Map.Entry<String, TransferObject> entry : tos.entrySet()) {
            replies.put(entry.getKey(), getTO(entry.getKey(), entry.getValue()));
        }
        return replies;
    }

    public TransferObject getSSOTO(String tranId, TransferObject to, NavigationKey key) {
        return getTO(tranId, to);
    }

    public Data getTableData(String name) {
        return model(name).getTableData();
    }

    public Data getTableData(String name, TransferObject queryTO) {
        return model(name).getTableData(queryTO);
    }

    public DownloadEntity download(String transactionName, TransferObject to, String functionName) {
        // Each download is queued at medium priority with the named model.
        return downloadManager.addTask(new BaseDownloadTask(model(transactionName), to, functionName, TaskPriority.MEDIUM));
    }

    public DownloadEntity download(String transactionName, TransferObject to, String functionName, Object emailAddress) {
        // Downloads the same way as the version without an address.
        return download(transactionName, to, functionName);
    }

    public DownloadManagerInfo getDownloadManagerInfo() {
        return downloadManager;
    }

    /**
     * Asks the model for the rows from 'start': the server answers the page's rows (the list's
     * children "Name.0", "Name.1", ...) and sets the list's position to the row after them and its
     * row count to all rows.
     */
    private PaginationWrapper page(ListQueryTransferObject query, String model, int start) {
        // Negative starts become 0. After the call, the query holds the position after the page
        // and the total row count, ready for the next request.
        query.setPosition(Math.max(0, start));
        ListTransferObject list = (ListTransferObject) getTO(model, query);
        query.setPosition(list.getPostition());
        query.setRowCount(list.getRowCount());
        Data data = list.returnAsData();
        List<String> keys = new ArrayList<String>();
        for (String key : data.getChildrenKeyList()) {
            // Only children whose key ends in ".<digits>" are rows. They are sorted by that
            // number, so "Name.10" comes after "Name.9"; any other children are left out.
            if (key.matches(".*\\.\\d+")) {
                keys.add(key);
            }
        }
        keys.sort((a, b) -> Integer.parseInt(a.substring(a.lastIndexOf('.') + 1)) - Integer.parseInt(b.substring(b.lastIndexOf('.') + 1)));
        List<Data> rows = new ArrayList<Data>();
        for (String key : keys) {
            rows.add(data.getChild(key));
        }
        return new PaginationWrapper(query, rows, list);
    }

    private static int size(ListQueryTransferObject query) {
        // The display page size when it is positive, else the page size, and never below 1.
        return Math.max(1, query.getDisplayPageSize() > 0 ? query.getDisplayPageSize() : query.getPageSize());
    }

    public PaginationWrapper getFirstPage(ListQueryTransferObject queryBean, String transactionName) {
        return page(queryBean, transactionName, 0);
    }

    public PaginationWrapper getNextPage(ListQueryTransferObject queryBean, String transactionName) {
        // The stored position already points to the row after the current page.
        return page(queryBean, transactionName, queryBean.getPosition());
    }

    public PaginationWrapper getPreviousPage(ListQueryTransferObject queryBean, String transactionName) {
        int size = size(queryBean);
        // Steps back one page from the current page. Example: size 10 and position 30 (rows 20 to
        // 29 shown) give (29 / 10 - 1) * 10 = 10. From the first page the result is -10, which
        // page turns into 0.
        return page(queryBean, transactionName, (Math.max(0, queryBean.getPosition() - 1) / size - 1) * size);
    }

    public PaginationWrapper getLastPage(ListQueryTransferObject queryBean, String transactionName) {
        int size = size(queryBean);
        // Starts at the last full multiple of the size below the row count. Example: 35 rows with
        // size 10 give 34 / 10 * 10 = 30; 0 rows give 0.
        return page(queryBean, transactionName, Math.max(0, queryBean.getRowCount() - 1) / size * size);
    }

    public PaginationWrapper getPageX(ListQueryTransferObject queryBean, String transactionName, int pageNumber) {
        // Pages count from 1: page 3 with size 10 starts at row 20, and page 0 gives -10, which
        // page turns into 0.
        return page(queryBean, transactionName, (pageNumber - 1) * size(queryBean));
    }
}
