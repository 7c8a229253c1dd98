/*
 * Embeds a JavaFX WebView browser in a Swing panel through a JFXPanel and handles in Java what the
 * page asks for: alert, confirm and prompt dialogs, popups, file downloads, forms inside frames
 * and clicks. Construction reads a properties resource into urlIgnoredList. It then runs
 * createScene on the JavaFX side through PlatformFacade, which seeds cookies and calls
 * createBrowser to register the engine handlers. createBrowser runs a second time for the popup
 * view. Load-state listeners publish Java objects and scripts on the page's window after each
 * successful load. Clicks and idle periods are reported to the UserMetadataListener through
 * UserMetadataEventHandler and InactivityListenerThread.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.FileDialog;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.PopupFeatures;
import javafx.scene.web.PromptData;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Callback;

import javax.swing.JFrame;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netscape.javascript.JSObject;

import org.apache.commons.collections.CollectionUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLFrameElement;
import org.w3c.dom.html.HTMLIFrameElement;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.usermetadata.utils.UserMetadataEvent;
import za.co.sb.core.client.components.usermetadata.utils.UserMetadataListener;
import za.co.sb.core.client.components.utility.WebBrowserUtil;

/**
 * This class provides a java fx browser implementation
 */
public class SBJavaFXBrowser extends SBPanel {

	private static final long serialVersionUID = 1101084068427775079L;
	private Stage stage;
	private WebView browser;
	private JFXPanel jfxPanel;
	private WebEngine webEngine;
	private TextField userinput;
	/**
	 * Answer of the prompt dialog that is open; each prompt resets it to "" and returns whatever
	 * it holds when the dialog closes.
	 */
	private String returnString;
	/**
	 * Read from the hyperlink_Content_Downloader key of javafxWebview.properties. When true, a
	 * RUNNING load whose URL has no known extension is probed over HTTP to find its content type.
	 */
	boolean ishyperlink_Content_Downloader;

	/**
	 * Published to the page as window.thirdPartyData on a successful load, and only while that
	 * member is still undefined, so it must be set before the page finishes loading.
	 */
	private String bopThirdPartyJSON;
	/**
	 * Published to the page as window.formData under the same rule as bopThirdPartyJSON.
	 */
	private String bopTransaction;
	/**
	 * Published to the page as window.java after a load, and as window.armValidation when Show
	 * data is pressed.
	 */
	private WebBrowserUtil webBrowser = new WebBrowserUtil();
	/**
	 * Cookie strings merged into the default CookieHandler for the start URL before the first
	 * load; a null or empty list skips the merge.
	 */
	private List<String> cookies;
	/**
	 * When null, click logging and the inactivity thread are both off.
	 */
	private UserMetadataListener userMetadataListener;
	/**
	 * check for confirmed alart box
	 */
	private boolean confirmed = false;
	/**
	 * check for popup message for downloading file
	 */
	private boolean popup = false;
	/**
	 * check for file extension when downloading file
	 */
	private FileChooser.ExtensionFilter fileExtenstion = null;
	/**
	 * Static, so one hidden JFrame owns the AWT save dialogs of every instance.
	 */
	static final JFrame frame = new JFrame();
	public static String postValue;

	/**
	 * alertStage is used to create a pop up window
	 */
	private Stage alertStage = null;
	private Logger log = Logger.getLogger(SBJavaFXBrowser.class.getName());

	/**
	 * Action string that the injected click script sends; UserMetadataEventHandler forwards only
	 * events with this action.
	 */
	public static final String EVENT_TYPE_CLICK = "click";

	public static final String EVENT_TYPE_MOUSEOVER = "mouseover";

	public static final String EVENT_TYPE_MOUSEOUT = "mouseout";

	/**
	 * url to display on the browser.
	 */
	protected static String url;

	/**
	 * url is static, so this assignment changes it for every instance; createScene copies it into
	 * startUrl at once, so each instance loads the value current at its own construction.
	 */
	public SBJavaFXBrowser() {
		url = "about://blank";
		initComponents();
	}

	/**
	 * @param url
	 *            - url to display
	 * @param system
	 *            - name of the system shown in the browser
	 */
	public SBJavaFXBrowser(String url, String system) {
		super();
		// Assigned before initComponents because createScene reads the static url when it builds
		// the scene.
		SBJavaFXBrowser.url = url;
		this.systemName = system;
		initComponents();
	}

	/**
	 * @param strURL
	 *            - url to display
	 * @param system
	 *            - name of the system shown in the browser
	 * @param cookies
	 *            - cookies to add for the url before loading it
	 */
	public SBJavaFXBrowser(String strURL, String system, List<String> cookies) {
		super();
		// Must come before initComponents, as must the cookie assignment below; the scene setup
		// reads both.
		url = strURL;
		this.systemName = system;
		this.cookies = cookies;
		initComponents();
	}

	/**
	 * Creates the panel without initialising the browser.
	 */
	public SBJavaFXBrowser(String system) {
	}

	// registers a handler for the classpath: url protocol
	static {
		// Runs once when the class loads. The JVM accepts only one URLStreamHandlerFactory, so a
		// second install elsewhere would throw an Error. Returning null for every other protocol
		// keeps the default handlers, so only classpath: URLs use ClasspathHandler.
		URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			@Override
			public URLStreamHandler createURLStreamHandler(String protocol) {
				// Just checks for handler for this protocol
				if (protocol.equals("classpath")) {
					return new ClasspathHandler();
				} else {
					return null;
				}
			}
		});
	}

	/**
	 * Order matters: the ignore list is filled first, creating the JFXPanel starts the JavaFX
	 * toolkit that createScene needs, and the panel is added to the layout only after its scene
	 * has been requested.
	 */
	private void initComponents() {

		try {

			// Every key in the properties file becomes an ignore pattern for findDownloadContent,
			// including hyperlink_Content_Downloader itself. Any href that contains one of them is
			// never probed.
			Properties props = new Properties();
			props.load(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("javafxWebview.properties"));
			this.urlIgnoredList = new ArrayList<String>();
			@SuppressWarnings("rawtypes")
			Enumeration keys = props.keys();

			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				this.urlIgnoredList.add(key);
				if (key.equals("hyperlink_Content_Downloader"))
					this.ishyperlink_Content_Downloader = Boolean.valueOf(props
							.getProperty(key));
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// initiate the jfxPanel
		jfxPanel = new JFXPanel();

		// typed enter keys are passed on as carriage returns
		KeyboardFocusManager kfm = DefaultKeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		// Registered on the global focus manager, so it sees key events for every Swing component
		// in the application, and each instance adds one more. A typed Enter, whose char is '\n',
		// is rewritten to '\r'. Returning false lets normal dispatch go on.
		kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_TYPED) {
					if (e.getKeyChar() == KeyEvent.VK_ENTER) {
						e.setKeyChar('\r');
					}
				}
				return false;
			}
		});

		createScene();

		this.setLayout(new BorderLayout());
		this.add(jfxPanel, BorderLayout.CENTER);
	}

	public List<String> urlIgnoredList = null;
	public String systemName = null;
	SBPanel parentPanel = this;
	
	private Thread inactivityListener;

	/**
	 * startUrl is captured before the runnable because the static url may change before the JavaFX
	 * side runs it.
	 */
	private void createScene() {
		final String startUrl = url;
		try {
			// The runnable builds every JavaFX node. The reflective exceptions caught below are
			// rethrown as IllegalStateException, so a failed start fails construction.
			PlatformFacade.startup(new Runnable() {
				@Override
				public void run() {
					stage = new Stage();

					stage.setTitle("Swing Java FX Browser");
					stage.setResizable(true);

					BorderPane borderPane = new BorderPane();
					Scene scene = new Scene(borderPane, 800, 600);
					stage.setScene(scene);

					TextField urlField = new TextField();
					urlField.setEditable(true);
					browser = new WebView();
					// Merges the given cookies after any Set-Cookie values the handler already
					// returns for the URI. For example, existing ["a=1"] plus cookies ["b=2"] is
					// stored as Set-Cookie ["a=1","b=2"]. A bad URL only logs a warning and
					// loading goes on.
					if (!CollectionUtils.isEmpty(cookies)) {
						try {
							URI uri = new URL(startUrl).toURI();
							CookieHandler cookieHandler = CookieHandler
									.getDefault();
							String cookieHeader = "Set-Cookie";
							Map<String, List<String>> existingHeaders = cookieHandler
									.get(uri, Collections.<String, List<String>> emptyMap());
							Map<String, List<String>> headers = new HashMap<String, List<String>>(
									existingHeaders);

							List<String> combinedCookies = new ArrayList<>();
							if (headers.containsKey(cookieHeader)) {
								combinedCookies.addAll(headers
										.get(cookieHeader));
							}
							combinedCookies.addAll(cookies);

							headers.put(cookieHeader, combinedCookies);
							cookieHandler.put(uri, headers);
						} catch (IOException e) {
							log.warning("[SBJavaFXBrowser] can't parse cookies");
						} catch (URISyntaxException e) {
							log.warning("[SBJavaFXBrowser] can't parse cookies");
						}
					}

					// webEngine must be assigned before createBrowser and the state listener,
					// which both use it.
					webEngine = browser.getEngine();
					// create the browser and the pop up webview functionality
					createBrowser(browser, urlField, stage);

					urlField.setText(startUrl);

					// Fires on every state change, but only SUCCEEDED publishes members.
					// JSObject.getMember returns the string "undefined" for an absent member, so
					// values the page defines itself are never overwritten.
					webEngine.getLoadWorker().stateProperty()
							.addListener(new ChangeListener<Worker.State>() {
								@Override
								public void changed(
										ObservableValue<? extends Worker.State> observable,
										Worker.State oldState,
										Worker.State newState) {

									JSObject window = (JSObject) webEngine
											.executeScript("window");

									if (newState
											.equals(Worker.State.SUCCEEDED)) {
										if (window.getMember("formData")
												.equals("undefined")) {
											window.setMember("formData",
													bopTransaction);
										}
										if (window.getMember("thirdPartyData")
												.equals("undefined")) {
											window.setMember("thirdPartyData",
													bopThirdPartyJSON);
										}
										if (window.getMember("java").equals(
												"undefined")) {
											window.setMember("java",
													webBrowser);
										}

									}
								}
							});

					// Loads startUrl, the value just put in the field.
					webEngine.load(urlField.getText());
					browser.requestFocus();

					borderPane.centerProperty().set(browser);
					HBox progressLoadingBar = new HBox();
					ProgressBar loadProgress = new ProgressBar();
					// Binding makes the bar follow the load worker from 0 to 1 on every load, with
					// no further updates needed.
					loadProgress.progressProperty().bind(
							webEngine.getLoadWorker().progressProperty());
					progressLoadingBar.getChildren().add(loadProgress);
					
					borderPane.bottomProperty().set(progressLoadingBar);
					// The scene reaches the Swing side through jfxPanel, which createScene's
					// caller has already created.
					jfxPanel.setScene(scene);
				}
			});
		} catch (ClassNotFoundException | NoSuchMethodException
				| SecurityException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new IllegalStateException(
					"A problem occured calling the PlatformFacade.start method",
					e); // the class or method could not be found
		}
	}

	/**
	 * Creates the url / buttons node needed for navigation
	 * 
	 * @param field
	 *            - Url Bar
	 * @param engine
	 *            - Web Engine
	 * @return - BorderPane that contains required nodes to navigate
	 */
	public BorderPane createURLNode(final TextField field,
			final WebEngine engine) {
		// Builds an address bar: Enter in the field and the Go button both load the field text,
		// and Back moves one step back in the engine history.
		BorderPane urlPane = new BorderPane();

		field.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				engine.load(field.getText());
			}
		});

		Button goButton = new Button("Go");
		goButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				engine.load(field.getText());
			}
		});

		Button backButton = new Button("Back");
		backButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				// Index 0 means there is no earlier entry. Otherwise the field is refreshed from
				// the new entry, for example going from index 2 to 1 shows the URL of entry 1.
				int currentIndex = engine.getHistory().getCurrentIndex();
				if (currentIndex > 0) {
					engine.getHistory().go(-1);
					int index = engine.getHistory().getCurrentIndex();
					field.setText(engine.getHistory().getEntries().get(index)
							.getUrl());
				}
			}
		});

		Button showdata = new Button("Show data");
		showdata.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				// armValidation is published before calling the page's getData(), which must
				// return a string; the result is only printed.
				JSObject window = (JSObject) webEngine.executeScript("window");
				
				if (window.getMember("armValidation").equals("undefined")) {
					window.setMember("armValidation",
							webBrowser);
				}
				
				String jsdata = (String) engine.executeScript("getData();");
				System.out.println("Retrieved data from BOP form");
				System.out.println(jsdata);
			}
		});

		Button save = new Button("Save");
		save.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent t) {
				// The page must define isValid() returning a boolean; the result is unboxed by the
				// if below.
				Boolean isValid = (Boolean) webEngine
						.executeScript("isValid();");
				if (isValid) {
					String jsdata = (String) engine
							.executeScript("getData();");
					System.out.println("Retrieved data from BOP form");
					System.out.println(jsdata);
				} else {
					System.out.println("BOP form not valid");
				}
			}
		});

		HBox bottomButtonBar = new HBox();
		bottomButtonBar.getChildren().add(backButton);
		bottomButtonBar.getChildren().add(showdata);
		bottomButtonBar.getChildren().add(save);

		HBox rightButtonBar = new HBox();
		rightButtonBar.getChildren().add(goButton);

		urlPane.centerProperty().set(field);
		urlPane.rightProperty().set(rightButtonBar);
		urlPane.bottomProperty().set(bottomButtonBar);

		return urlPane;
	}

	/**
	 * Creates browser and handles pop up events
	 * 
	 * @param view
	 *            - WebView Created
	 * @param field
	 * @param tempStage
	 */
	public void createBrowser(WebView view, final TextField field,
			final Stage tempStage) {
		// Registers all dialog, popup, resize, navigation, download and frame handlers on the
		// view's engine. field is the address field to keep in sync, and tempStage is the window
		// that the page's resize and close requests act on. The popup view passes itself back
		// through here with popupStage.
		final WebEngine engine = view.getEngine();
		/* Handle Pop Up */
		final WebView popupWebView = new WebView();
		// One popup view and stage per createBrowser call; every popup the page opens reuses them.
		final Stage popupStage = new Stage();
		// Array so the anonymous listener can change it; it keeps createBrowser from running on
		// the popup view more than once.
		final boolean[] popupBrowserCreated = { false };

		// The first popup builds a scene and binds the view size to it; later popups reuse that
		// scene. popup=true marks the next popup location change as a possible download. The
		// returned engine is where window.open content loads.
		engine.setCreatePopupHandler(new Callback<PopupFeatures, WebEngine>() {
			@Override
			public WebEngine call(PopupFeatures popupFeatures) {
				if (popupWebView.getScene() == null) {
					Scene popupScene = new Scene(popupWebView);
					popupStage.setScene(popupScene);
					popupStage.setScene(popupScene);

					popupStage.setResizable(popupFeatures.isResizable());
					popupWebView.prefWidthProperty().bind(
							popupScene.widthProperty());
					popupWebView.prefHeightProperty().bind(
							popupScene.heightProperty());
				} else {
					popupStage.setScene(popupWebView.getScene());
					popupStage.setResizable(popupFeatures.isResizable());
				}
				popup = true;
				return popupWebView.getEngine();

			}
		});

		popupStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent event) {
				// Resets the popup to a blank page on close, so that opening the same URL again is
				// a location change and reaches the listener below.
				popupWebView.getEngine().load("about://blank");
			}
		});

		// Handles the first location change after a popup request. It decides between saving the
		// target as a file and showing the popup as a browser window.
		popupWebView.getEngine().locationProperty()
				.addListener(new ChangeListener<String>() {
					@Override
					public void changed(
							ObservableValue<? extends String> observableValue,
							String oldLoc, String newLoc) {

						final String downloadURL = newLoc;
						// Deferred with runLater, so the check runs after the location change has
						// been handled. popup is cleared at once, so only one change per popup
						// request is judged.
						Platform.runLater(new Runnable(){
							@Override
							public void run() {
						if (popup) {
							popup = false;
							boolean doDownload = false;
							try {

								// Empty, blank and the WSTrxManager servlet locations are never
								// treated as downloads and fall through to showing the popup.
								if (downloadURL != null
										&& !"".equals(downloadURL)
										&& !"about:blank"
												.equals(downloadURL)
										&& !"about://blank"
												.equals(downloadURL)
										&& !downloadURL
												.contains("/CEWeb/servlets/WSTrxManager")) {
									// A URL with a known extension is named from its last path
									// segment, for example .../files/report.pdf gives report.pdf.
									// Otherwise the connection headers decide: Content-Type goes
									// through filechecker, and the name comes from a quoted
									// filename in Content-Disposition. For example, attachment;
									// filename="a.csv" gives a.csv; an unquoted name leaves
									// fileName null.
									doDownload = downloadableFiles(downloadURL);
									String fileName = null;
									URLConnection urlconnection;
									if(doDownload){
										fileName = downloadURL
												.substring(
														downloadURL
																.lastIndexOf('/') + 1,
														downloadURL.length());

										URL url = new URL(downloadURL);
										urlconnection = url.openConnection();	
									} else {
										URL url = new URL(downloadURL);
										urlconnection = url.openConnection();
										String type = urlconnection.getHeaderField("Content-Type");
										doDownload =  filechecker(type);
										String disposition = urlconnection.getHeaderField("Content-Disposition");

										Pattern regex = Pattern.compile("(?<=filename=\").*?(?=\")");
										if (disposition != null) {
										    Matcher regexMatcher = regex.matcher(disposition);
										    if (regexMatcher.find()) {
										        fileName = regexMatcher.group();
										    } 
										}
									}
									
									// A cancelled save dialog returns null and nothing is written.
									// The popup is reset to blank in both cases.
									if (doDownload) {
										FileChooser fileChooser = new FileChooser();
										fileChooser
												.getExtensionFilters()
												.add(new FileChooser.ExtensionFilter(
														"All Files (*.*)",
														new String[] { "*" }));
										fileChooser
												.setInitialFileName(fileName);
										fileChooser.setTitle("Save File");
										File file = fileChooser
												.showSaveDialog(new Stage());
										if (file != null) {
											saveFile(file, urlconnection);
										}
										popupWebView.getEngine().load(
												"about://blank");
									}
								}
							} catch (IOException e) {

								e.printStackTrace();
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
							// Not a download, so the popup becomes a normal browser window; its
							// first use also wires the same handlers onto it.
							if (!doDownload) {
								if (!popupBrowserCreated[0]) {
									popupBrowserCreated[0] = true;
									createBrowser(popupWebView, field, popupStage);
								}

								popupStage.show();

							}
						}
							}
				});
					}
				});

		// A JavaScript alert opens a modal utility window. showAndWait blocks the alert call until
		// Okay or the window close. alertStage is shared and replaced by each dialog.
		engine.setOnAlert(new EventHandler<WebEvent<String>>() {
			@Override
			public void handle(WebEvent<String> t) {
				alertStage = new Stage(StageStyle.UTILITY);

				alertStage.centerOnScreen();
				alertStage.setHeight(240);
				alertStage.setWidth(320);
				BorderPane popupBorderPane = new BorderPane();
				Label label = new Label(t.getData());
				label.setWrapText(true);
				popupBorderPane.centerProperty().set(label);

				Button okayBtn = new Button("Okay");
				okayBtn.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent t) {
						alertStage.close();
					}
				});

				popupBorderPane.bottomProperty().set(okayBtn);

				Scene popupScene = new Scene(popupBorderPane);
				alertStage.setScene(popupScene);

				alertStage.showAndWait();
			}
		});

		// confirmed is reset first, so closing the window without a button counts as Cancel and
		// returns false.
		engine.setConfirmHandler(new Callback<String, Boolean>() {
			@Override
			public Boolean call(String msg) {
				confirmed = false;

				alertStage = new Stage(StageStyle.UTILITY);

				alertStage.centerOnScreen();
				alertStage.setHeight(240);
				alertStage.setWidth(320);
				BorderPane popupBorderPane = new BorderPane();
				popupBorderPane.centerProperty().set(new Label(msg));

				HBox bottomBar = new HBox();
				Button okayBtn = new Button("Okay");
				okayBtn.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent t) {
						confirmed = true;
						alertStage.close();
					}
				});
				Button cancelBtn = new Button("Cancel");
				cancelBtn.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent t) {
						confirmed = false;
						alertStage.close();
					}
				});

				bottomBar.getChildren().add(okayBtn);
				bottomBar.getChildren().add(cancelBtn);

				popupBorderPane.bottomProperty().set(bottomBar);

				Scene popupScene = new Scene(popupBorderPane);
				alertStage.setScene(popupScene);

				alertStage.showAndWait();

				return confirmed;
			}
		});

		// returnString is reset to "", so closing the window without Enter or Okay returns "", not
		// the prompt's default value.
		engine.setPromptHandler(new Callback<PromptData, String>() {
			@Override
			public String call(PromptData promptData) {
				returnString = "";
				alertStage = new Stage(StageStyle.UTILITY);

				alertStage.centerOnScreen();
				alertStage.setHeight(240);
				alertStage.setWidth(320);
				BorderPane popupBorderPane = new BorderPane();
				popupBorderPane.centerProperty().set(
						new Label(promptData.getMessage()));

				HBox bottomButtons = new HBox();

				userinput = new TextField();
				userinput.setText(promptData.getDefaultValue());

				userinput.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent t) {
						returnString = userinput.getText();
						alertStage.close();
					}
				});

				Button okayBtn = new Button("Okay");
				okayBtn.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent t) {
						returnString = userinput.getText();
						alertStage.close();
					}
				});

				bottomButtons.getChildren().add(userinput);
				bottomButtons.getChildren().add(okayBtn);

				popupBorderPane.bottomProperty().set(bottomButtons);

				Scene popupScene = new Scene(popupBorderPane);
				alertStage.setScene(popupScene);

				alertStage.showAndWait();

				return returnString;
			}
		});

		// A page request to resize the window is applied to tempStage: the main stage for the main
		// view, popupStage for the popup.
		engine.setOnResized(new EventHandler<WebEvent<Rectangle2D>>() {
			@Override
			public void handle(WebEvent<Rectangle2D> ev) {
				Rectangle2D r = ev.getData();
				tempStage.setWidth(r.getWidth());
				tempStage.setHeight(r.getHeight());
			}
		});

		// A false visibility event, as sent by window.close(), closes tempStage.
		engine.setOnVisibilityChanged(new EventHandler<WebEvent<Boolean>>() {
			@Override
			public void handle(WebEvent<Boolean> t) {
				if (!t.getData()) {
					tempStage.close();
				}
			}
		});

		// Asks the flow controller for the URL fragments of this system that force a reload. The
		// browser panel is re-initialised once for each fragment found in the new location, so two
		// matches re-initialise it twice. A null list or null location does nothing.
		engine.locationProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(
					ObservableValue<? extends String> observableValue,
					String oldLoc, String newLoc) {

				List<String> listOFURLs = FlowFactory.getInstance()
						.getFlowController()
						.getListOfURLForReload(systemName);

				// reinitialise the browser panel when one of the reload urls
				// is reached
				if (listOFURLs != null) {
					for (String reloadURLPart : listOFURLs) {
						if (reloadURLPart != null && newLoc != null
								&& newLoc.contains(reloadURLPart)) {
							FlowFactory.getInstance().getFlowController()
									.reInitializeBrowserPanel(systemName, true);
						}
					}

				}

			}
		});

		// This listener is needed for downloading.
		engine.getLoadWorker().stateProperty()
				.addListener(new ChangeListener<Worker.State>() {
					@Override
					public void changed(
							ObservableValue ov,
							Worker.State oldState, Worker.State newState) {
						if (newState == Worker.State.SUCCEEDED) {
							// Defines a global cachedBopData object with fixed sample content on
							// every successful load, replacing any earlier value.
							engine.executeScript("cachedBopData = {transaction: { \n        "
									+ "\"Version\" : \"FINSURV\",\n        "
									+ "\"TrnReference\" : \"1729892\",\n        "
									+ "\"ReportingQualifier\" : \"BOPCUS\",\n        "
									+ "\"Flow\" : \"OUT\",\n        "
									+ "\"ValueDate\" : \"2014-06-18\",\n        "
									+ "\"FlowCurrency\" : \"GBP\",\n        "
									+ "\"TotalForeignValue\" : 150,\n        "
									+ "\"Resident\" : {\n          "
									+ "\"Individual\" : {\n            "
									+ "\"Surname\" : \"Sample\",\n            "
									+ "\"Name\" : \"Test Person\",\n            "
									+ "\"IDNumber\" : \"0000000000000\",\n            "
									+ "\"TempResPermitNumber\" : \"\",\n            "
									+ "\"PassportNumber\" : \"\",\n            "
									+ "\"AccountNumber\" : \"00000000000\",\n            "
									+ "\"TaxNumber\" : \"0000000000\",\n            "
									+ "\"CustomsClientNumber\" : \"\",\n            "
									+ "\"StreetAddress\" : {\n              "
									+ "\"AddressLine1\" : \"1 Example Street\",\n              "
									+ "\"AddressLine2\" : \"                 \",\n              "
									+ "\"Suburb\" : \"Secunda\",\n              "
									+ "\"City\" : \"Secunda\"\n            },\n            "
									+ "\"ContactDetails\" : {\n              "
									+ "\"ContactName\" : \"Test Person Sample\",\n              "
									+ "\"Email\" : \"test.person@mail.example\",\n              "
									+ "\"Fax\" : \"\",\n              "
									+ "\"Telephone\" : \"0000000000\"\n            }\n          }\n        },\n        "
									+ "\"NonResident\" : {\n          "
									+ "\"Individual\" : {\n            "
									+ "\"Surname\" : \"\",\n            "
									+ "\"Name\" : \"\"\n          }\n        },\n        "
									+ "\"MonetaryAmount\" : [ {\n          "
									+ "\"SequenceNumber\" : 1,\n          "
									+ "\"ForeignValue\" : 150\n        } ]\n      }};");

							// Installs a document click handler that reports anchors with their
							// href and other elements with their id through browserHandler. The
							// function declaration is hoisted, so assigning it before its
							// definition works.
							engine.executeScript("document.onclick = clickListener;"
									+ "function clickListener(e){"
									+ "var clickedElement=(window.event) ? window.event.srcElement : e.target;"
									+ "if (clickedElement.nodeName == 'A' || clickedElement.nodeName == 'a') "
									+ "{browserHandler.handleEvent('click', clickedElement.nodeName, clickedElement.getAttribute('href'))} else "
									+ "{browserHandler.handleEvent('click', clickedElement.nodeName, clickedElement.id);}"
									+ "}");						
							
							// browserHandler is looked up only when a click happens, so setting it
							// after the script is enough.
							JSObject jsobj = (JSObject) engine.executeScript("window");
							jsobj.setMember("browserHandler", new UserMetadataEventHandler());

							// field may be null; an empty location leaves the field unchanged.
							if (!engine.getLocation().equals("") && field != null) {
								field.setText(engine.getLocation());
							} 
							
							EventListener listener = new EventListener() {
								@Override
								public void handleEvent(Event ev) {
									String domEventType = ev.getType();
									if (domEventType.equals(EVENT_TYPE_CLICK)) {
										@SuppressWarnings("unused")
										String href = ((Element)ev.getTarget()).getAttribute("href");
									}
								}
							};
							Document doc = engine.getDocument();
							NodeList nodeList = doc.getElementsByTagName("a");
							if (nodeList != null) {
								for (int i = 0; i < nodeList.getLength(); i++) {
									((EventTarget)nodeList.item(i)).addEventListener(EVENT_TYPE_CLICK, listener, false);
								}
							}
						}
						if (newState == Worker.State.READY) {
							if (engine.getLocation().contains("pdf")) {

							}
						}
						// Skipped while a popup request is pending, so the popup location listener
						// handles that navigation instead.
						if (newState == Worker.State.RUNNING && popup==false) {
							String location = engine.getLocation();

							if (downloadableFiles(location)) {

								String defaultFileName = "temp";
								String fileName = location.substring(location
										.lastIndexOf('/') + 1, location.length());			
								// The AWT FileDialog is modal and owned by the shared frame. The
								// target path is directory + separator + name. A cancelled dialog
								// returns a null file name, and nothing is saved.
								FileDialog filechooser = new FileDialog(frame,
										"Select a place to save",
										FileDialog.SAVE);

								if (fileName != null) {
									filechooser.setFile(fileName);
								} else {
									filechooser.setFile(defaultFileName);
								}

								filechooser.setVisible(true);
								String filename = filechooser.getDirectory()
										+ System.getProperty("file.separator")
										+ filechooser.getFile();
								File file = new File(filename);

								if (filechooser.getFile() != null) {
									try {
										// saveFile opens a new connection to the location rather
										// than reading the engine's load.
										saveFile(engine.getLocation(), file);

									} catch (URISyntaxException ex) {
										Logger.getLogger(
												SBJavaFXBrowser.class.getName())
												.log(Level.SEVERE, null, ex);
									}
								}

							} else {
								// Probes the location for content type and name, then maps the
								// type to an extension, for example application/pdf to ".pdf". The
								// Excel/HTML checks form one if/else pair and CSV/Word another.
								if (ishyperlink_Content_Downloader) {

									String[] contentInfo = findDownloadContent(engine
											.getLocation());
									
									if (contentInfo[1] != null) {
										 if (contentInfo[1].toLowerCase().contains(
												"application/pdf")) {

											displaySaveWindow(contentInfo,".pdf");
										}
										 if (contentInfo[1].toLowerCase().contains(
											"text/chm")) {

											displaySaveWindow(contentInfo,".chm");
										}
										if (contentInfo[1].toLowerCase().contains(
												"application/vnd.ms-excel")
												| contentInfo[1]
														.toLowerCase()
														.contains(
																"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
											displaySaveWindow(contentInfo,".xls");
										}

										else if (contentInfo[1].toLowerCase().contains(
												"text/html")) {

											displaySaveWindow(contentInfo,".html");
										}
										
										if (contentInfo[1].toLowerCase().contains(
												"text/csv")) {

											displaySaveWindow(contentInfo,".csv");
										}

										else if (contentInfo[1].toLowerCase().contains(
												"application/msword")
												| contentInfo[1]
														.toLowerCase()
														.contains(
																"application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
											displaySaveWindow(contentInfo,".doc");
										}
									}
								}
							}
						}

						if (newState == Worker.State.FAILED) {
							// Replaces the failed page with a small not-found message before the
							// warning is shown.
							engine.loadContent("<html><p>404 Could not find the page</p> </html>");
							parentPanel.resetMessage();
							// Systems whose name contains TRADE get a fixed display label in the
							// warning; others get systemName itself.
							if (systemName != null
									&& systemName.contains("TRADE")) {
								parentPanel
										.setMessage(new SBMessage(
												2,
												"WRNunableToReachThirdPartySystem",
												new String[] { "International Trade" }));
							} else {
								parentPanel
										.setMessage(new SBMessage(
												2,
												"WRNunableToReachThirdPartySystem",
												new String[] { systemName }));
							}

							// The panel is re-initialised after every failed load.
							FlowFactory.getInstance().getFlowController()
									.reInitializeBrowserPanel(systemName, true);

						}
					}

					// Makes sure the suggested name ends with the extension, for example report
					// with .pdf gives report.pdf, and a null name gives temp.pdf. contentInfo[0]
					// is changed in place. A cancelled dialog saves nothing.
					private void displaySaveWindow(String[] contentInfo,
							String formatType) {
						final String defaultFileName = "temp"+formatType;
						FileDialog filechooser = new FileDialog(frame,
								"Select a place to save",
								FileDialog.SAVE);
						
						if (contentInfo[0] != null) {
							if(!contentInfo[0].endsWith(formatType)){
								contentInfo[0] = contentInfo[0].concat(formatType);
							}
							filechooser.setFile(contentInfo[0]);
						} else {
							contentInfo[0] = defaultFileName;
							filechooser.setFile(defaultFileName);
						}
						
						filechooser.setFile(contentInfo[0]);

						filechooser.setVisible(true);
						
						String filename = filechooser.getDirectory()
								+ System.getProperty("file.separator")
								+ filechooser.getFile();
						File file = new File(filename);

						if (filechooser.getFile() != null) {
							try {
								saveFile(engine.getLocation(), file);

							} catch (URISyntaxException ex) {
								Logger.getLogger(
										SBJavaFXBrowser.class.getName())
										.log(Level.SEVERE, null, ex);
							}
						}

					}

				});

		// Add listener to check if there are any iframes or frames on the
		// page, so that the forms inside them are posted to the top window
		engine.documentProperty().addListener(new ChangeListener<Document>() {
			// Runs on each new document. It searches the DOM for the first iframe or frame and
			// makes forms inside it submit to the top window.
			@Override
			public void changed(ObservableValue<? extends Document> docProp, Document t, Document t1) {
				Document doc = docProp.getValue();

				if(doc != null){
					try {
						NodeList nodeList = doc.getChildNodes();
						findFrames(nodeList);
					} catch (IOException ex) {
						Logger.getLogger(SBJavaFXBrowser.class.getName()).log(Level.SEVERE, null, ex);
					} catch (TransformerException ex) {
						Logger.getLogger(SBJavaFXBrowser.class.getName()).log(Level.SEVERE, null, ex);
					}
	    		}
    	    }

            // Depth-first walk. At the first iframe or frame it descends into the frame's own
            // document, prints that document to standard output, and injects a script that sets
            // target '_top' on every form in each frame once that frame loads. The break then
            // stops scanning the rest of that node list.
            public void findFrames(NodeList nodeList) throws IOException, TransformerException {
				Node node;
				for (int x = 0; x < nodeList.getLength(); x++) {
					node = nodeList.item(x);
					if(node instanceof HTMLIFrameElement) {
						HTMLIFrameElement iframeElement = (HTMLIFrameElement) node;
						Document iframeContentDoc = iframeElement.getContentDocument();
						Element rootElement = iframeContentDoc.getDocumentElement();
						findFrames(rootElement.getChildNodes()); 
						printDocument(iframeContentDoc, System.out);
						engine.executeScript( 
						"var win = document.getElementsByTagName('iframe');" +
						"for (var i = 0; i < win.length; i++){var tempwin = win[i]; tempwin.addEventListener('load', function() {" +
						"var tempwin2 = tempwin.contentWindow.document.getElementsByTagName('form'); for(var j = 0; j < tempwin2.length;j++){" +
						"var form = tempwin2[j]; form.target = '_top';}},false);}");
						break;
					} else if(node instanceof HTMLFrameElement) {
						HTMLFrameElement frameElement = (HTMLFrameElement) node;
						Document frameContentDoc = frameElement.getContentDocument();
						Element rootElement = frameContentDoc.getDocumentElement();
						printDocument(frameContentDoc, System.out);
						findFrames(rootElement.getChildNodes());
						engine.executeScript( 
						"var win = document.getElementsByTagName('frame'); for(var i = 0; i < win.length;i++){var tempwin = win[i]; tempwin.addEventListener('load',function(){" +
						"var tempwin2 = tempwin.contentWindow.document.getElementsByTagName('form'); for(var j = 0; j < tempwin2.length;j++){" +
						"var form = tempwin2[j]; form.target = '_top';}}, false);}");
						break;
					} else {
						findFrames(node.getChildNodes());
					}
                }
            }
        });
		
		// Starts at most one live inactivity thread per instance, and only when a listener with an
		// inactivity period is already set by the time createBrowser runs.
		if ((inactivityListener == null || !inactivityListener.isAlive()) && getUserMetadataListener() != null && getUserMetadataListener().getInactivityPeriodToLog() != null) {
			this.inactivityListener = new InactivityListenerThread();
			inactivityListener.start();
		}
	}

	/**
	 * Sleeps until the inactivity period has passed since the last logged event, then logs "No
	 * activity detected" unless a newer event arrived meanwhile. It runs while the listener and
	 * period are non-null, and stops on interrupt.
	 */
	private class InactivityListenerThread extends Thread {
		@Override
		public void run() {
			while (getUserMetadataListener() != null && getUserMetadataListener().getInactivityPeriodToLog() != null) { 
				Long timeout = getUserMetadataListener().getInactivityPeriodToLog();
				Date lastLoggedEventTime = getUserMetadataListener().getLastedLoggedEventTime();
				if (lastLoggedEventTime != null) {
					// Example: a period of 300000 ms with the last event 120000 ms ago gives a
					// 180000 ms sleep. With no event yet, it sleeps the full period and uses now
					// as the baseline.
					timeout = timeout - (System.currentTimeMillis() - lastLoggedEventTime.getTime());
				} else {
					lastLoggedEventTime = new Date();
				}

				try {
					// Math.max keeps the sleep at zero or more when the elapsed time already
					// exceeds the period, because Thread.sleep rejects negative values.
					sleep(Math.max(0L, timeout));
				} catch (InterruptedException e) {
					return;
				}

				if (isInterrupted()) {
					return;
				}

				Date newLastLoggedEventTime = getUserMetadataListener().getLastedLoggedEventTime();
				// A newer event means activity happened during the sleep, so the wait is
				// recalculated from that event without logging.
				if (newLastLoggedEventTime != null && newLastLoggedEventTime.getTime() != lastLoggedEventTime.getTime()) {
					continue;
				}

				userMetadataEventHappened("No activity detected", null, null, null);
			}
		}
	}

	/**
	 * Returns {fileName, contentType}. Both stay null when href contains an ignored key, when the
	 * content is HTML not sent as an attachment, or on an I/O failure. A failure also shows a
	 * warning and re-initialises the panel.
	 */
	public String[] findDownloadContent(String href) {
		String[] arr = new String[2];
	

		Iterator<String> iter = this.urlIgnoredList.iterator();

		while (iter.hasNext()) {

			String urlpattern = iter.next().toString();

			if (href.contains(urlpattern)) {
				return arr;
			}

		}
		try {

			URL url = new URL(href);
			URLConnection connection = url.openConnection();
			String actualfilename = null;
			connection.connect();

			Map<String, List<String>> headerfields = connection
					.getHeaderFields();

			String contenttype = connection.getContentType();
			
			// non html content, or html content sent as an attachment, is
			// treated as a download
			if (contenttype != null && (!contenttype.contains("text/html")
					|| ((contenttype.contains("text/html"))
							&& headerfields.get("Content-Disposition") != null && headerfields
							.get("Content-Disposition").get(0)
							.contains("attachment")))) {
				// take the file name from the Content-Disposition header
				List<String> filenamecontent = headerfields
						.get("Content-Disposition");
				if (filenamecontent != null) {
					
					String filecontenttemp = filenamecontent.get(0);
					// The name is everything after the last filename= with the quotes removed, for
					// example attachment; filename="q1.xls" gives q1.xls.
					int index = filecontenttemp.lastIndexOf("filename=");
					if (index >= 0) {
						actualfilename = filecontenttemp.substring(index + 9).replace("\"", "");
					}

				}
				arr[0] = actualfilename;
				arr[1] = contenttype;
			}
		} catch (IOException e) {
			this.resetMessage();
			this.setMessage(new SBMessage(SBMessage.WARNING_MESSAGE,
					"WRNunableToReachThirdPartySystem",
					new String[] { this.systemName }));
			FlowFactory.getInstance().getFlowController()
					.reInitializeBrowserPanel(this.systemName, true);
			e.printStackTrace();
		}
		return arr;

	}

	/**
	 * Case-insensitive substring match of the content type against the downloadable types; null is
	 * false. For example, Application/PDF; charset=x is true.
	 */
	boolean filechecker(String contentType) {

		if (contentType == null)
			return false;

		if (contentType.toLowerCase().contains("application/pdf")) {
			return true;
		}
		if (contentType.toLowerCase().contains("text/chm")) {
			return true;
		}

		if (contentType.toLowerCase().contains("application/vnd.ms-excel")
				| contentType
						.toLowerCase()
						.contains(
								"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
			return true;
		}
		if (contentType.toLowerCase().contains("text/csv")) {
			return true;
		}

		if (contentType.toLowerCase().contains("application/msword")
				| contentType
						.toLowerCase()
						.contains(
								"application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
			return true;
		}
		
		if (contentType.toLowerCase().contains("text/plain")) {
			return true;
		}
	
		return false;
	}

	/**
	 * Writes the DOM as indented UTF-8 XML with a four-space indent. The indent-amount key is the
	 * JDK transformer's own property name.
	 */
	public static void printDocument(Document doc, OutputStream out)
			throws IOException, TransformerException {
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(
				"{http://xml.apache.org/xslt}indent-amount", "4");

		transformer.transform(new DOMSource(doc), new StreamResult(
				new OutputStreamWriter(out, "UTF-8")));
	}

	/**
	 * alert stage is used to show confirmation of the message downloaded for
	 * pop up window
	 * 
	 * @param fileURL
	 * @param file
	 * @throws URISyntaxException
	 */
	private void saveFile(String fileURL, File file) throws URISyntaxException {

		// Opens a fresh connection to fileURL and copies it in 1024-byte chunks, then shows a
		// modal confirmation. A bad URL or an I/O error is printed and no confirmation is shown.
		byte[] buffer = new byte[1024];

		try {
			URL url = new URL(fileURL);
			URLConnection conn = url.openConnection();
			try (FileOutputStream fileOut = new FileOutputStream(file);
					InputStream input = conn.getInputStream();){
				int bytesRead;
				while ((bytesRead = input.read(buffer)) != -1) {
					fileOut.write(buffer, 0, bytesRead);
				}
				fileOut.flush();
				fileOut.close();
			}
			alertStage = new Stage(StageStyle.UTILITY);

			alertStage.centerOnScreen();
			alertStage.setHeight(240);
			alertStage.setWidth(320);
			BorderPane popupBorderPane = new BorderPane();
			popupBorderPane.centerProperty().set(
					new Label(file.getName() + " is done downloading"));

			Button okayBtn = new Button("Okay");
			okayBtn.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent t) {
					alertStage.close();
				}
			});

			popupBorderPane.bottomProperty().set(okayBtn);

			Scene popupScene = new Scene(popupBorderPane);
			alertStage.setScene(popupScene);

			alertStage.showAndWait();

		} catch (MalformedURLException malformedURLException) {
			malformedURLException.printStackTrace();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}

	}

	public WebBrowserUtil getWebBrowser() {
		return webBrowser;
	}

	public void setWebBrowser(WebBrowserUtil webBrowser) {
		this.webBrowser = webBrowser;
	}

	public String getBopThirdPartyJSON() {
		return bopThirdPartyJSON;
	}

	public void setBopThirdPartyJSON(String bopThirdPartyJSON) {
		this.bopThirdPartyJSON = bopThirdPartyJSON;
	}

	public String getBopTransaction() {
		return bopTransaction;
	}

	public void setBopTransaction(String bopTransaction) {
		this.bopTransaction = bopTransaction;
	}

	/**
	 * Saves the content of the connection to the file and shows a
	 * confirmation window.
	 * 
	 * @param file
	 * @param conn
	 * @throws URISyntaxException
	 */
	private void saveFile(File file, URLConnection conn)
			throws URISyntaxException {
		// Reads from the connection already opened, so the response whose headers were inspected
		// is the one saved. Errors are handled as in the other saveFile.
		byte[] buffer = new byte[1024];

		try {
			try (FileOutputStream fileOut = new FileOutputStream(file);
					InputStream input = conn.getInputStream();){
				int bytesRead;
				while ((bytesRead = input.read(buffer)) != -1) {
					fileOut.write(buffer, 0, bytesRead);
				}
				fileOut.flush();
				fileOut.close();
			}
			alertStage = new Stage(StageStyle.UTILITY);

			alertStage.centerOnScreen();
			alertStage.setHeight(240);
			alertStage.setWidth(320);
			BorderPane popupBorderPane = new BorderPane();
			popupBorderPane.centerProperty().set(
					new Label(file.getName() + " is done downloading"));

			Button okayBtn = new Button("Okay");
			okayBtn.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent t) {
					alertStage.close();
				}
			});

			popupBorderPane.bottomProperty().set(okayBtn);

			Scene popupScene = new Scene(popupBorderPane);
			alertStage.setScene(popupScene);

			alertStage.showAndWait();

		} catch (MalformedURLException malformedURLException) {
			malformedURLException.printStackTrace();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}

	}

	/**
	 * Checks whether the location ends with one of the file extensions that
	 * are downloaded instead of displayed.
	 */
	public boolean downloadableFiles(String location) {

		// Case-sensitive suffix match on the whole location, so a query string defeats it:
		// a.pdf?x=1 is false, while a.pdf is true.
		if (location.endsWith(".exe")) {
			return true;
		}
		if (location.endsWith(".dmg")) {
			return true;
		}
		
		if (location.endsWith(".pdf")) {
			return true;
		}
		if (location.endsWith(".png")) {
			return true;
		}
		
		if (location.endsWith(".jpg")) {
			return true;
		}
		
		
		if (location.endsWith(".txt")) {
			return true;
		}

		if (location.endsWith(".xls")) {
			return true;
		}
		if (location.endsWith(".doc")) {
			return true;
		}
		if (location.endsWith(".mp3")) {
			return true;
		}
		if (location.endsWith(".mp4")) {
			return true;
		}
		if (location.endsWith(".zip")) {
			return true;
		}
		if (location.endsWith(".rar")) {
			return true;
		}
		if (location.endsWith(".7z")) {
			return true;
		}
		if (location.endsWith(".png")) {
			return true;
		}
		if (location.endsWith(".sql")) {
			return true;
		}
		if (location.endsWith(".jar")) {
			return true;
		}
		if (location.endsWith(".deb")) {
			return true;
		}
		if (location.endsWith(".tar")) {
			return true;
		}
		if (location.endsWith(".tar.gz")) {
			return true;
		}

		return false;
	}

	public FileChooser.ExtensionFilter getFileType() {
		return fileExtenstion;
	}

	public void setFileType(FileChooser.ExtensionFilter fileExtenstion) {
		this.fileExtenstion = fileExtenstion;
	}

	public UserMetadataListener getUserMetadataListener() {
		return userMetadataListener;
	}

	public void setUserMetadataListener(
			UserMetadataListener userMetadataListener) {
		this.userMetadataListener = userMetadataListener;
	}

	/**
	 * Published to pages as window.browserHandler. Only click actions are forwarded; nodeName
	 * becomes data point 1, and the href or id becomes data point 2.
	 */
	public class UserMetadataEventHandler {
		public void handleEvent(String action, String nodeName, String value) {
			if (EVENT_TYPE_CLICK.equals(action)) {
				userMetadataEventHappened(action, nodeName, value, null);
			}
		}
	}
	
	/**
	 * Does nothing without a listener. The data type comes from the listener, and the timestamp is
	 * the current time.
	 */
	private void userMetadataEventHappened(String action, String dataPoint1, String dataPoint2, String dataPoint3) {
		if (getUserMetadataListener() != null) {
			UserMetadataEvent usEvent = new UserMetadataEvent();
			usEvent.setAction(action);
			usEvent.setDataType(getUserMetadataListener().getDataType());
			usEvent.setEventTimestamp(new Date());
			usEvent.setDataPoint1(dataPoint1);
			usEvent.setDataPoint2(dataPoint2);
			usEvent.setDataPoint3(dataPoint3);
			getUserMetadataListener().logEvent(usEvent);
		}
	}

	/**
	 * Interrupting wakes the inactivity thread from sleep, and its InterruptedException handler
	 * ends the loop.
	 */
	public void closeHook() {
		if (inactivityListener != null) {
			inactivityListener.interrupt();
		}
	}

	/**
	 * runLater because WebEngine must be used on the JavaFX thread; webEngine must already be
	 * assigned by the createScene runnable.
	 */
	public void loadUrl(final String url) {
		Platform.runLater(new Runnable(){
			@Override
			public void run() {
				webEngine.load(url);
			}
		});
	}
}
