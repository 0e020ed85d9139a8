/*
 * Many unrelated roles share this class: each constructor records an mType and places a matching
 * object in mDelegate, and each method casts mDelegate to the one type it needs, so a method works
 * only on an instance built with that delegate. Two static entry points keep shared instances:
 * createInstance2 builds sInstance through the Context constructor, which sets up auth, reflective
 * stats and event reporting, while getOrCreateHelper lazily builds sVolatileInstance around a
 * CompositeHelper under sLock. Other methods read bytes from an InputStream delegate, schedule or
 * cancel menu hover callbacks, write protobuf-style groups and apply window insets.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telnovan.huangmei.data.model.Artist;
import com.telnovan.huangmei.ui.artist.ArtistActivity;
import com.telnovan.huangmei.ui.artist.ArtistListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class OpenSdkClient
  implements InsetsListener, MenuCallback, PageListener, ItemClickListener, LoaderFactory, AssetSourceFactory, LevelListener, RegionCallback, MenuHoverCallback, ThumbnailLookup, SuspendSource, ByteReader, CacheSelector
{
  public static final String[] MEDIA_PROJECTION;
  public static OpenSdkClient sInstance = null;
  public static final Object sLock = new Object();
  /**
   * Built once by getOrCreateHelper; volatile and only assigned under sLock, so every caller gets
   * the same instance with its delegate already set.
   */
  public static volatile OpenSdkClient sVolatileInstance;
  public final int mType;
  /**
   * Every instance method casts this to its own expected type; getCache may replace it lazily.
   */
  public Object mDelegate;
  
  static
  {
    MEDIA_PROJECTION = new String[] { "_data" };
  }
  
  /**
   * Builds the auth object with a fresh token, tries to start the stats service by reflection,
   * records SDK info in shared preferences, then fills the event reporter with app and install
   * details and moves the pending reports to the ready list. A failure in the reflective setup or
   * the package lookup is logged and does not stop construction.
   */
  public OpenSdkClient(Context context)
  {
    this.mType = 0;
    GlobalContext.context = context.getApplicationContext();
    SdkLog.info("openSDK_LOG.QQAuth", "QQAuth -- createInstance() --start");
    QqAuth auth = new QqAuth();
    SdkLog.info("openSDK_LOG.QQAuth", "new QQAuth() --start");
    QqToken token = new QqToken();
    token.expireTime = -1L;
    auth.token = token;
    auth.authAgent = new AuthAgent(token);
    boolean installed = true;
    // Any reflective lookup or call below throws if its class or method is absent; the catch logs
    // it and construction carries on with started left unset.
    try
    {
      StatReflection.statConfigClass = Class.forName("com.tencent.stat.StatConfig");
      StatReflection.statServiceClass = Class.forName("com.tencent.stat.StatService");
      StatReflection.reportQqMethod = StatReflection.statServiceClass.getMethod("reportQQ", new Class[] { Context.class, String.class });
      StatReflection.trackCustomEventMethod = StatReflection.statServiceClass.getMethod("trackCustomEvent", new Class[] { Context.class, String.class, String[].class });
      StatReflection.statServiceClass.getMethod("commitEvents", new Class[] { Context.class, Integer.TYPE });
      StatReflection.setEnableStatServiceMethod = StatReflection.statConfigClass.getMethod("setEnableStatService", new Class[] { Boolean.TYPE });
      StatReflection.prepare(context, token);
      StatReflection.statConfigClass.getMethod("setAutoExceptionCaught", new Class[] { Boolean.TYPE }).invoke(StatReflection.statConfigClass, new Object[] { Boolean.valueOf(false) });
      StatReflection.statConfigClass.getMethod("setEnableSmartReporting", new Class[] { Boolean.TYPE }).invoke(StatReflection.statConfigClass, new Object[] { Boolean.valueOf(true) });
      // 1440 minutes makes the send period one day.
      StatReflection.statConfigClass.getMethod("setSendPeriodMinutes", new Class[] { Integer.TYPE }).invoke(StatReflection.statConfigClass, new Object[] { Integer.valueOf(1440) });
      Class strategyClass = Class.forName("com.tencent.stat.StatReportStrategy");
      Method setStrategy = StatReflection.statConfigClass.getMethod("setStatSendStrategy", new Class[] { strategyClass });
      setStrategy.invoke(StatReflection.statConfigClass, new Object[] { strategyClass.getField("PERIOD").get(null) });
      Method startStatService = StatReflection.statServiceClass.getMethod("startStatService", new Class[] { Context.class, String.class, String.class });
      startStatService.invoke(StatReflection.statServiceClass, new Object[] { context, "AqcYOUR_APP_ID", Class.forName("com.tencent.stat.common.StatConstants").getField("VERSION").get(null) });
      StatReflection.started = true;
    }
    catch (Exception exception)
    {
      SdkLog.error("OpenConfig", "start4QQConnect exception: " + exception.toString());
    }
    SharedPreferences.Editor editor = context.getSharedPreferences("BuglySdkInfos", 0).edit();
    editor.putString("bcb3903995", "3.5.3.lite");
    editor.apply();
    SdkLog.info("openSDK_LOG.QQAuth", "new QQAuth() --end");
    SdkLog.info("openSDK_LOG.QQAuth", "QQAuth -- createInstance()  --end");
    this.mDelegate = auth;
    EventReporter reporter = EventReporter.getInstance();
    SdkLog.info("AttaReporter", "init");
    reporter.appId = "YOUR_APP_ID";
    reporter.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    VersionInfo.load(context, GlobalContext.getPackageName());
    // Read straight after the load call for this app's package, before the next load call targets
    // the other package.
    reporter.appVersion = VersionInfo.versionName;
    reporter.packageName = GlobalContext.getPackageName();
    // getPackageInfo throws NameNotFoundException when the package is absent, so installed stays
    // true only if the lookup returns.
    try
    {
      context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      SdkLog.errorWithCause("openSDK_LOG.SystemUtils", "PackageManager.NameNotFoundException com.tencent.mobileqq", exception);
      installed = false;
    }
    catch (Exception exception)
    {
      SdkLog.errorWithCause("openSDK_LOG.SystemUtils", "Exception", exception);
      installed = false;
    }
    SdkLog.info("openSDK_LOG.SystemUtils", "isQQInstalled " + installed);
    reporter.qqInstalled = installed ? "1" : "0";
    VersionInfo.load(context, "com.tencent.mobileqq");
    reporter.qqVersion = VersionInfo.versionDetail;
    // Drains pendingEvents from the head until empty, stamping each record with the reporter
    // fields and appending it to readyEvents. The combined key joins time, appId and openId with
    // underscores, e.g. time "123", appId "A", openId "B" give "123_A_B"; a null openId becomes
    // the text null through string concatenation.
    List pending = (List)reporter.pendingEvents;
    while (!pending.isEmpty())
    {
      ReportRecord record = (ReportRecord)pending.remove(0);
      record.params.put("appid", (String)reporter.appId);
      record.params.put("app_name", (String)reporter.appName);
      record.params.put("app_ver", (String)reporter.appVersion);
      record.params.put("pkg_name", (String)reporter.packageName);
      record.params.put("qq_install", (String)reporter.qqInstalled);
      record.params.put("qq_ver", (String)reporter.qqVersion);
      record.params.put("openid", (String)reporter.openId);
      record.params.put("time_appid_openid", (String)record.params.get("time") + "_" + (String)reporter.appId + "_" + (String)reporter.openId);
      SdkLog.info("AttaReporter", "fixDirtyData--------------------------" + record);
      ((List)reporter.readyEvents).add(record);
    }
  }
  
  /**
   * Logs a report event and, when sInstance exists, calls getAppId2 for its logging and reporting;
   * every path returns null.
   */
  public static synchronized String fetchAppId()
  {
    reportEvent("getAuthorities", new Object[] { "appid", "YOUR_APP_ID" });
    if (TextUtils.isEmpty("YOUR_APP_ID") == true)
    {
      SdkLog.info("openSDK_LOG.Tencent", "TextUtils.isEmpty(appId)");
      return null;
    }
    OpenSdkClient instance = sInstance;
    if (instance == null)
    {
      SdkLog.info("openSDK_LOG.Tencent", "sInstance == null");
      return null;
    }
    instance.getAppId2();
    return null;
  }
  
  /**
   * Returns the key event under the standard KEY_EVENT extra, or null when there are no extras, no
   * such key, or unparcelling throws a RuntimeException, which is logged.
   */
  public static KeyEvent getKeyEventExtra(Intent intent)
  {
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      try
      {
        if (extras.containsKey("android.intent.extra.KEY_EVENT")) {
          return (KeyEvent)extras.getParcelable("android.intent.extra.KEY_EVENT");
        }
      }
      catch (RuntimeException exception)
      {
        CommonUtils.warnWithCause("Failed to get parcelable key event", exception);
      }
    }
    return null;
  }
  
  /**
   * Creates the shared client on first call; later calls return it and ignore their context. Its
   * delegate holds the application context and its content resolver.
   */
  public static OpenSdkClient getOrCreateHelper(Context context)
  {
    synchronized (sLock)
    {
      if (sVolatileInstance == null)
      {
        Context applicationContext = context.getApplicationContext();
        // This constructor only sets mType, so the delegate is assigned before the instance is
        // published.
        OpenSdkClient client = new OpenSdkClient(1, false);
        CompositeHelper helper = new CompositeHelper(22, false);
        helper.context = applicationContext;
        helper.contentResolver = applicationContext.getContentResolver();
        client.mDelegate = helper;
        sVolatileInstance = client;
      }
      return sVolatileInstance;
    }
  }
  
  /**
   * Formats params as key:value pairs joined by '|', e.g. ("appid", "X", "n", 2) gives
   * "appid:X|n:2"; an empty or odd-length list gives an empty detail.
   */
  public static void reportEvent(String event, Object... params)
  {
    String detail;
    if ((params.length == 0) || (params.length % 2 != 0))
    {
      detail = "";
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      int length = params.length;
      for (int i = 0; i < length; i += 2)
      {
        if (i > 0) {
          builder.append('|');
        }
        builder.append(params[i]);
        builder.append(':');
        builder.append(params[(i + 1)]);
      }
      detail = builder.toString();
    }
    EventReporter.getInstance().report(event, detail, "");
  }
  
  /**
   * Both activities must be declared in the host app's manifest; the first one missing is logged
   * with a configuration sample and yields false, and true comes only when both lookups succeed.
   */
  public static boolean checkAuthActivities(Context context)
  {
    try
    {
      ComponentName component = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
      context.getPackageManager().getActivityInfo(component, 128);
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      SdkLog.error("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.tauth.AuthActivity" + "没有在AndroidManifest.xml中检测到com.tencent.tauth.AuthActivity,请加上com.tencent.tauth.AuthActivity,并配置<data android:scheme=\"tencentYOUR_APP_ID\" />,详细信息请查看官网文档." + "\n配置示例如下: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencentYOUR_APP_ID\" />\n</intent-filter>\n</activity>");
      return false;
    }
    try
    {
      ComponentName component = new ComponentName(context.getPackageName(), "com.tencent.connect.common.AssistActivity");
      context.getPackageManager().getActivityInfo(component, 128);
      return true;
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      SdkLog.error("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.connect.common.AssistActivity\n没有在AndroidManifest.xml中检测到com.tencent.connect.common.AssistActivity,请加上com.tencent.connect.common.AssistActivity,详细信息请查看官网文档.\n配置示例如下: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>");
      return false;
    }
  }
  
  /**
   * Creates sInstance on first use, then returns null if the manifest check fails, leaving
   * sInstance set. On success it reports the call, hands the config store to the ReportManager and
   * starts it.
   */
  public static synchronized OpenSdkClient createInstance2(Context context)
  {
    GlobalContext.context = context.getApplicationContext();
    SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_APP_ID");
    if (TextUtils.isEmpty("YOUR_APP_ID") == true)
    {
      SdkLog.error("openSDK_LOG.Tencent", "appId should not be empty!");
      return null;
    }
    OpenSdkClient instance = sInstance;
    if (instance == null) {
      sInstance = new OpenSdkClient(context);
    } else {
      // An existing instance is reused; getAppId2 is called only for its log and report side
      // effects.
      instance.getAppId2();
    }
    if (!checkAuthActivities(context)) {
      return null;
    }
    reportEvent("createInstance", new Object[] { "appid", "YOUR_APP_ID" });
    ConfigStore config = ConfigStore.getInstance(context, "YOUR_APP_ID");
    ReportManager manager = ReportManager.getInstance();
    manager.config = config;
    manager.start();
    SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- end");
    return sInstance;
  }
  
  /**
   * Requires the delegate to be the auth object from the Context constructor, since it is cast
   * first; logs and reports the call, then returns the fixed id string.
   */
  public String getAppId2()
  {
    ((QqToken)((QqAuth)this.mDelegate).token).getClass();
    SdkLog.info("openSDK_LOG.Tencent", "getAppId() appid =YOUR_APP_ID");
    EventReporter.getInstance().report("getAppId", "", "YOUR_APP_ID");
    return "YOUR_APP_ID";
  }
  
  /**
   * Grants access when the uid is 1000 or this process's uid, or the caller holds either the
   * status-bar or media-control permission; otherwise only when its package owns an enabled
   * notification listener. An unknown package gives false.
   */
  public boolean isNotificationAccessGranted(ControllerInfo info)
  {
    CompositeHelper helper = (CompositeHelper)this.mDelegate;
    ControllerIdentity identity = info.identity;
    helper.getClass();
    int uid = identity.uid;
    String packageName = identity.packageName;
    try
    {
      ApplicationInfo applicationInfo = ((Context)helper.context).getPackageManager().getApplicationInfo(packageName, 0);
      if (applicationInfo == null) {
        return false;
      }
      // Below API 28 the identity's uid is replaced by the one the package manager reports for the
      // package.
      if (Build.VERSION.SDK_INT < 28) {
        uid = applicationInfo.uid;
      }
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      CommonUtils.warn("Package " + packageName + " doesn't exist");
      return false;
    }
    if ((uid != 1000) && (uid != android.os.Process.myUid()) && (!helper.hasPermission(identity, "android.permission.STATUS_BAR_SERVICE")) && (!helper.hasPermission(identity, "android.permission.MEDIA_CONTENT_CONTROL")))
    {
      // The setting is a ':'-separated list of flattened component names, e.g. "p.a/.S:p.b/.S"
      // matches package "p.b" on its second entry; entries that fail to unflatten are skipped, and
      // a null setting denies access.
      String listeners = Settings.Secure.getString((ContentResolver)helper.contentResolver, "enabled_notification_listeners");
      if (listeners != null)
      {
        String[] entries = listeners.split(":");
        for (int i = 0; i < entries.length; i++)
        {
          ComponentName component = ComponentName.unflattenFromString(entries[i]);
          if ((component != null) && (component.getPackageName().equals(packageName))) {
            return true;
          }
        }
        return false;
      }
      return false;
    }
    return true;
  }
  
  /**
   * Sets the view to GONE only when it has a parent, but resets the handler state to 0 either way.
   */
  public void hideView(View view)
  {
    if (view.getParent() != null) {
      view.setVisibility(8);
    }
    ((ViewStateHandler)this.mDelegate).setState(0);
  }
  
  /**
   * An unattached node is passed to Checks.throwIllegalState before the sorted node set is
   * touched; the result is the set's own remove result.
   */
  public boolean removeNode(TreeNode node)
  {
    if (!node.isAttached()) {
      Checks.throwIllegalState("DepthSortedSet.remove called on an unattached node");
    }
    return ((SortedNodeSet)this.mDelegate).remove(node);
  }
  
  public void setNodeState(int fieldNumber, ByteBlock bytes)
  {
    ((CodedOutput)this.mDelegate).writeBytes(fieldNumber, bytes);
  }
  
  /**
   * Writes the message as a group: a start-group tag (wire type 3), the schema-encoded body
   * through output.writer, then an end-group tag (wire type 4) with the same field number, so a
   * reader can find where the group ends.
   */
  public void writeNodeValue(int fieldNumber, Object value, MessageSchema schema)
  {
    CodedOutput output = (CodedOutput)this.mDelegate;
    ProtoMessage message = (ProtoMessage)value;
    output.writeTag(fieldNumber, 3);
    schema.writeTo(message, output.writer);
    output.writeTag(fieldNumber, 4);
  }
  
  /**
   * Chooses the delegate from type: 10 a CopyOnWriteArrayList, 20 a FactoryConfig, 24 a
   * SortedNodeSet ordered by depth, any other value an AtomicInteger at 0.
   */
  public OpenSdkClient(int type)
  {
    this.mType = type;
    switch (type)
    {
    case 10: 
      this.mDelegate = new CopyOnWriteArrayList();
      return;
    case 20: 
      this.mDelegate = new FactoryConfig(7);
      return;
    case 24: 
      this.mDelegate = new SortedNodeSet(NodeOrdering.byDepth);
      return;
    default: 
      this.mDelegate = new AtomicInteger(0);
      return;
    }
  }
  
  public OpenSdkClient(Object delegate, int type)
  {
    this.mType = type;
    this.mDelegate = delegate;
  }
  
  /**
   * Points the output's writer back at this client, so writes made through output.writer come
   * here.
   */
  public OpenSdkClient(CodedOutput output)
  {
    this.mType = 15;
    Charset charset = ProtoInternal.UTF_8;
    this.mDelegate = output;
    output.writer = this;
  }
  
  public OpenSdkClient(TextView textView)
  {
    this.mType = 29;
    this.mDelegate = new TextHelper(textView);
  }
  
  public OpenSdkClient(EditText editText)
  {
    this.mType = 28;
    this.mDelegate = new CompositeHelper(editText);
  }
  
  /**
   * Leaves mDelegate null; the caller must assign it, as getOrCreateHelper does.
   */
  public OpenSdkClient(int type, boolean unused)
  {
    this.mType = type;
  }
  
  /**
   * Runs the delegate flow with the sink wrapped in a CollectorAdapter; the suspended marker is
   * passed back unchanged so the caller suspends, and any other result becomes UnitValue.INSTANCE.
   */
  @Override
  public Object runSuspending(FlowSink sink, SuspendContinuation continuation)
  {
    Object result = ((SourceFlow)this.mDelegate).runSuspending(new CollectorAdapter(sink), continuation);
    if (result == SuspendMarker.COROUTINE_SUSPENDED) {
      return result;
    }
    return UnitValue.INSTANCE;
  }
  
  /**
   * Asks each provider registered on the toolbar's menu host in turn and returns true at the first
   * that handles the item; false when no click handler is set or none handles it.
   */
  @Override
  public boolean hasActiveItem(MenuModel menu, MenuItem item)
  {
    MenuItemClickHandler clickHandler = ((ActionMenuView)this.mDelegate).z;
    if (clickHandler != null)
    {
      for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>)((Toolbar)((ToolbarMenuHandler)clickHandler).toolbar).G.menuProviders) {
        if (entry.provider.handleItem()) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * The server is recorded in the task state before any check, so it is stored even on failure. A
   * failed result or null region list finishes the task with the result and its payload.
   */
  @Override
  public void applyRegions(ResultInfo result, ServerInfo server, RegionList regionList)
  {
    RegionSetupTask task = (RegionSetupTask)this.mDelegate;
    RegionState state = task.state;
    state.current = server;
    state.update(server);
    if ((result.isSuccess()) && (regionList != null))
    {
      ArrayList items = regionList.items;
      boolean empty = CommonUtils.isNullOrEmpty(items);
      boolean hasRegions = false;
      if (!empty)
      {
        // Only hosts that load as valid are kept, e.g. three entries with one valid give a
        // one-element regions list; an empty or all-invalid list finishes with code -4 and the
        // original response text.
        ArrayList hosts = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++)
        {
          RegionEntry entry = (RegionEntry)items.get(i);
          RegionHost host = new RegionHost(task.context);
          host.load(entry);
          if (host.isValid()) {
            hosts.add(host);
          }
        }
        task.regions = hosts;
        hasRegions = !hosts.isEmpty();
      }
      if (!hasRegions)
      {
        task.finish(ResultInfo.create(-4, "setup regions host fail, origin response:" + result), null);
        return;
      }
      // A zero code from checkReady lets setup proceed; any other code finishes the task with that
      // code.
      int code = task.checkReady();
      if (code == 0)
      {
        task.proceed();
        return;
      }
      task.finish(ResultInfo.create(code, null), null);
      return;
    }
    task.finish(result, result.payload);
  }
  
  /**
   * Removes only callbacks posted with this menu as token, which is how scheduleDelayed posts its
   * hover runnable.
   */
  @Override
  public void cancelPending(MenuModel menu, MenuItem item)
  {
    ((CascadingPopup)this.mDelegate).handler.removeCallbacksAndMessages(menu);
  }
  
  @Override
  public void onSetLevel(int level) {}
  
  /**
   * Combines two single-byte reads high byte first, e.g. bytes 0x12 then 0x34 give 0x1234 (4660);
   * end of stream in either read throws EndOfStreamException.
   */
  @Override
  public int readUnsignedShort()
    throws IOException
  {
    return (readShort() << 8) | readShort();
  }
  
  /**
   * The memory-cache kind always gets the shared EmptyCache; every other kind gets one CacheImpl,
   * created on first call and kept in mDelegate for reuse.
   */
  @Override
  public CacheHandle getCache(DataSourceKind kind)
  {
    if (kind == DataSourceKind.MEMORY_CACHE) {
      return EmptyCache.INSTANCE;
    }
    CacheImpl cache = (CacheImpl)this.mDelegate;
    if (cache == null)
    {
      cache = new CacheImpl(11);
      this.mDelegate = cache;
    }
    return cache;
  }
  
  /**
   * Returns a single byte, 0 to 255, widened to short, and throws EndOfStreamException at end of
   * stream instead of returning -1.
   */
  @Override
  public short readShort()
    throws IOException
  {
    int value = ((InputStream)this.mDelegate).read();
    if (value == -1) {
      throw new EndOfStreamException();
    }
    return (short)value;
  }
  
  /**
   * Opens the clicked artist from the list activity's context, then updates its searchCount
   * through CounterUtils.
   */
  @Override
  public void onItemClick(ListItem item)
  {
    Artist artist = (Artist)item;
    BaseActivity activity = (ArtistListActivity)this.mDelegate;
    int marker = ArtistActivity.INIT_MARKER;
    ArtistNavigator.openArtist(activity.ctx, artist, null, null, 28);
    CounterUtils.increment(artist, "searchCount", 2);
  }
  
  /**
   * Clears every pending callback, then looks the menu up in shownMenus; an unshown menu schedules
   * nothing. Otherwise the next shown menu, or null after the last, goes to a HoverRunnable posted
   * 200 ms ahead with the menu as token, e.g. shown [A, B, C] with B picks C.
   */
  @Override
  public void scheduleDelayed(MenuModel menu, MenuItemEntry item)
  {
    CascadingPopup popup = (CascadingPopup)this.mDelegate;
    Handler handler = popup.handler;
    handler.removeCallbacksAndMessages(null);
    ArrayList shownMenus = popup.shownMenus;
    int size = shownMenus.size();
    int index = 0;
    while (true)
    {
      if (index >= size)
      {
        index = -1;
        break;
      }
      if (menu == ((ShownMenu)shownMenus.get(index)).menu) {
        break;
      }
      index++;
    }
    if (index == -1) {
      return;
    }
    index++;
    ShownMenu next = index < shownMenus.size() ? (ShownMenu)shownMenus.get(index) : null;
    handler.postAtTime(new HoverRunnable(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
  }
  
  /**
   * Reads until length bytes are in buffer or the stream ends, returning the count read, e.g.
   * length 10 with reads of 6 then -1 returns 6. It throws only when the stream ends before any
   * byte; length 0 returns 0 without reading, since count starts equal to offset.
   */
  @Override
  public int readFully(int length, byte[] buffer)
    throws IOException
  {
    int count;
    int offset;
    for (offset = 0;; offset += count)
    {
      count = offset;
      if (offset >= length) {
        break;
      }
      count = ((InputStream)this.mDelegate).read(buffer, offset, length - offset);
      if (count == -1) {
        break;
      }
    }
    if ((offset == 0) && (count == -1)) {
      throw new EndOfStreamException();
    }
    return offset;
  }
  
  @Override
  public AssetFetcher createTypefaceSource(AssetManager assetManager, String path)
  {
    return new AssetStreamFetcher(assetManager, path, 1);
  }
  
  /**
   * The URI's last path segment is the image id; returns the _data column of thumbnail rows with
   * kind 1 for it, or null as ContentResolver.query allows.
   */
  @Override
  public Cursor queryThumbnail(Uri uri)
  {
    String[] selectionArgs = new String[1];
    selectionArgs[0] = uri.getLastPathSegment();
    return ((ContentResolver)this.mDelegate).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MEDIA_PROJECTION, "kind = 1 AND image_id = ?", selectionArgs, null);
  }
  
  /**
   * Type 7 needs an AssetManager delegate and passes this client to the loader; every other type
   * needs a FactoryConfig delegate, as the type 20 constructor gives.
   */
  @Override
  public Loader createViewHolder(LoaderRegistry registry)
  {
    switch (this.mType)
    {
    case 7: 
      return new AssetLoader((AssetManager)this.mDelegate, 0, this);
    default: 
      return new GenericLoader((FactoryConfig)this.mDelegate, 1);
    }
  }
  
  @Override
  public void clearMenuCallbacks(MenuModel menu)
  {
    MenuModeListener listener = ((ActionMenuView)this.mDelegate).u;
    if (listener != null) {
      listener.clearMenuCallbacks(menu);
    }
  }
  
  /**
   * Acts only when the insets differ from those stored in layout.m: stores them, sets n from
   * whether the top inset is positive, skips drawing when there is no top inset and no background,
   * and requests layout. The insets are returned unchanged.
   */
  @Override
  public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets)
  {
    InsetsImpl impl = insets.impl;
    CoordinatorLayout layout = (CoordinatorLayout)this.mDelegate;
    if (!Objects.equals(layout.m, insets))
    {
      layout.m = insets;
      boolean hasTopInset = insets.getTopInset() > 0;
      layout.n = hasTopInset;
      layout.setWillNotDraw((!hasTopInset) && (layout.getBackground() == null));
      if (!impl.isConsumed())
      {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
          View child = layout.getChildAt(i);
          WeakHashMap registry = ViewCompatState.registry;
          if ((child.getFitsSystemWindows()) && (((CoordinatorParams)child.getLayoutParams()).behavior != null) && (impl.isConsumed())) {
            break;
          }
        }
      }
      layout.requestLayout();
    }
    return insets;
  }
  
  /**
   * Returns how many bytes were skipped; a negative count returns 0. When the stream's skip makes
   * no progress, one read separates a stall from the end: a byte counts as one skipped, while -1
   * returns the progress so far, e.g. 60 of 100.
   */
  @Override
  public long skip(long count)
    throws IOException
  {
    InputStream stream = (InputStream)this.mDelegate;
    if (count < 0L) {
      return 0L;
    }
    long remaining = count;
    while (remaining > 0L)
    {
      long skipped = stream.skip(remaining);
      if (skipped <= 0L)
      {
        if (stream.read() == -1) {
          return count - remaining;
        }
        skipped = 1L;
      }
      remaining -= skipped;
    }
    return count - remaining;
  }
  
  @Override
  public void onPageSelected(int position) {}
  
  @Override
  public String toString()
  {
    switch (this.mType)
    {
    case 24: 
      return ((SortedNodeSet)this.mDelegate).toString();
    default: 
      return super.toString();
    }
  }
  
  @Override
  public void onScrolled(int position, float offset) {}
  
  /**
   * Same attachment precondition as removeNode, checked before adding to the sorted node set.
   */
  public void addNode(TreeNode node)
  {
    if (!node.isAttached()) {
      Checks.throwIllegalState("DepthSortedSet.add called on an unattached node");
    }
    ((SortedNodeSet)this.mDelegate).add(node);
  }
  
  public void dispatchEvent(SessionEvent event)
  {
    ((EventSink)this.mDelegate).dispatch(event);
  }
}
