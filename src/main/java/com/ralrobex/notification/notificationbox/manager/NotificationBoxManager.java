/*
 * Keeps notifications and per-app notification switches in an in-memory store backed by a database
 * table, and publishes change events. The constructor loads both sources from the database into
 * memory. Each write then runs in the same order: it updates memory, hands the database write to a
 * background task through SecureApplication.execute, and posts a NotificationChangedEvent or
 * AppSwitchChangedEvent. Reads are served from memory only, and getAppItems and isAppEnabled merge
 * the stored switches with the installed-app list from AppManager.
 */
package com.ralrobex.notification.notificationbox.manager;

import com.ralrobex.app.AppManager;
import com.ralrobex.core.AppCore;
import com.ralrobex.database.AppDatabase;
import com.ralrobex.function.clean.bean.AppInfo;
import com.ralrobex.notification.notificationbox.event.AppSwitchChangedEvent;
import com.ralrobex.notification.notificationbox.event.NotificationChangedEvent;
import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知盒子管理,里面有两个数据源：本地数据源和开关表数据源
 * 本地数据源：通知和通知栏显示的图标信息
 * 开关表数据源：通知栏图标的消息开关
 */
public class NotificationBoxManager {
	NotificationDao dao;
	AppSwitchStore appStore;
	private List<Notification> listeners = new ArrayList<>();

	/**
	 * Loads both sources on the calling thread before returning, so queries answer from memory as
	 * soon as the manager exists.
	 */
	public NotificationBoxManager() {
		AppDatabase database = AppCore.getInstance().getDatabase();
		dao = new NotificationDao(database);
		appStore = new AppSwitchStore();

		loadData();
	}

	private void loadData() {
		List<Notification> list = dao.queryNotifications(1);
		appStore.addNotifications(list);

		List<AppItem> appItems = dao.queryAppItems();
		appStore.updateAppItems(appItems);
	}

	private void postNotificationUpdate() {
		SecureApplication.postEvent(new NotificationChangedEvent());
	}

	/**
	 * Memory is updated first, so getNotificationsByType sees the change at once. The insert runs
	 * later on a background task, and the event is posted without waiting for it, so listeners may
	 * read the new state before it is persisted.
	 */
	public void addNotifications(final List<Notification> notifications) {
		appStore.addNotifications(notifications);
		SecureApplication.execute(new Runnable() {
			@Override
			public void run() {
				dao.insertNotifications(notifications);
			}
		});
		postNotificationUpdate();
	}

	/**
	 * Follows the same memory, background insert, then event order as addNotifications.
	 */
	public void addNotification(final Notification notification) {
		appStore.addNotification(notification);
		SecureApplication.execute(new Runnable() {
			@Override
			public void run() {
				dao.insertNotification(notification);
			}
		});
		postNotificationUpdate();
	}

	public List<Notification> getNotificationsByType(int type) {
		List<Notification> list = appStore.getNotificationsByType(type);
		return list;
	}

	/**
	 * Removal follows the same order, so memory drops the items before the database delete runs.
	 */
	public void removeNotifications(final List<Notification> notifications) {
		appStore.removeNotifications(notifications);
		SecureApplication.execute(new Runnable() {
			@Override
			public void run() {
				dao.deleteNotifications(notifications);
			}
		});
		postNotificationUpdate();
	}
	//App item：同步到内存和数据库

	private void postAppUpdate() {
		SecureApplication.postEvent(new AppSwitchChangedEvent());
	}

	/**
	 * Updates the switch in memory, persists it on a background task, then posts
	 * AppSwitchChangedEvent, so switch listeners see the in-memory value first.
	 */
	public void addAppItem(final AppItem appItem) {
		appStore.addAppItem(appItem);
		SecureApplication.execute(new Runnable() {
			@Override
			public void run() {
				dao.insertAppItem(appItem);
			}
		});
		postAppUpdate();
	}

	//更新到表和内存
	public void updateAppItems(final List<AppItem> appItems) {
		appStore.updateAppItems(appItems);
		SecureApplication.execute(new Runnable() {
			@Override
			public void run() {
				dao.updateAppItems(appItems);
			}
		});
		postAppUpdate();
	}

	//从内存中获取应用的通知开关表
	private Map<String, Boolean> loadAppSwitches() {
		Map<String, Boolean> map = appStore.getAppSwitches();
		return map;
	}

	//全量应用列表，按开关表设置开关状态（过滤安全大师）
	public List<AppItem> getAppItems() {

		List<AppItem> appItems = new ArrayList<>();
		ArrayList<AppInfo> appInfos = AppManager.getInstance().getAllApps();
		Map<String, Boolean> map = loadAppSwitches();

		// Builds one item per installed app and skips the excluded package. For example, installed
		// apps A and B with the switch map {A=false} give A disabled and B enabled, because B has
		// no entry and defaults to on.
		for (AppInfo appInfo : appInfos) {
			AppItem item = new AppItem();
			String packageName = appInfo.getPackageName();
			//过滤安全大师
			if (isSecurityMasterApp(packageName)) {
				continue;
			}
			item.setPackageName(packageName);
			//开关表中没有时默认打开
			boolean switchState = true;
			if (map.containsKey(packageName)) {
				switchState = map.get(packageName);
			}

			item.setEnabled(switchState);
			appItems.add(item);

		}

		return appItems;

	}

	//开关表中没有时默认打开，被过滤的应用和安全大师不显示
	public boolean isAppEnabled(String pkg) {
		boolean switchState = true;
		Map<String, Boolean> map = loadAppSwitches();
		if (map.containsKey(pkg)) {
			switchState = map.get(pkg);
		}

		// Precedence is: the excluded package always returns false; a filtered app is forced off
		// whatever its switch says; otherwise the stored switch applies, or true when none exists.
		// A package with no map entry and no AppInfo therefore yields true.
		AppInfo appInfo = AppManager.getInstance().getAppInfo(pkg);

		boolean isFilterContains = false;
		if (appInfo != null) {
			isFilterContains = appInfo.isFiltered();
		}

		if (isFilterContains) {
			switchState = false;
		}
		//通知栏图标，安全大师不显示
		if (isSecurityMasterApp(pkg)) {
			return false;
		}

		return switchState;
	}

	private boolean isSecurityMasterApp(String pkg) {

		// The match is an exact, case-sensitive comparison against one package name.
		return pkg.equals("com.canglong.security.master");
	}
	public void addListener(Notification notificationChangeObserver) {
		listeners.add(notificationChangeObserver);
	}

	public void removeListener(Notification notificationChangeObserver) {
		listeners.remove(notificationChangeObserver);
	}

}
