package com.tf.calcedit.ui;

import javax.swing.JOptionPane;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.util.ResourceUtil;
import com.tf.common.control.MessageDialog;
import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleContext;
import com.tf.common.util.Resources;

/**
 * Accessor for intenrationalization resources.
 * It has the interface to load and to provide the strings in the resources.
 */
public final class CalcEditStrings {
	
	/** a string value of the application's title */
	private static String title;
	
	/** an array for Strings of the menu item */
	private static String[] menuItems;
	
	/** an array for Strings of the message */
	private static String[] messages;
	
	/** The resource object used in this class. */
	private static Resources resources;
	
	/**
	 * Initialize to read resources.
	 */
	static {
		// Any failure here is swallowed and leaves the fields not yet set as null. The getters
		// below then fall back to "".
		try {
			resources = Resources.load("com.tf.calcedit.resources.CEResource",
					LocaleContext.getLocale(), CalcEditStrings.class.getClassLoader());
			title = ResourceUtil.getString(resources, "IDSM_APP_TITLE");
			// Eight menu strings and five messages are requested, and ids index these arrays from
			// zero.
			menuItems = ResourceUtil.getStrings(resources, "IDSM_MENU_ITEM_POPUP_", 8);
			messages = ResourceUtil.getStrings(resources, "IDSM_messageString", 5);
		} catch(Exception e) {
			if (Debug.ENABLED) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Gets the title string.
	 * @return the title.
	 */
	public static String getTitle() {
		if (title == null) {
			return "";
		}
		return title;
	}

	/**
	 * Gets the menu string specified by the menu id.
	 * @return the menu string.
	 */
	public static String getMenuItem(int id){
		// Only the upper bound is checked, so id must not be negative.
		if (menuItems != null && id < menuItems.length) {
			return menuItems[id];
		}
		return "";
	}

	/**
	 * Gets the message string specified by the id.
	 * @param id	the id corresponding to a message string you want to get.
	 */
	public static String getMessage(int id){
		if (messages != null && id < messages.length) {
			return messages[id];
		}
		return "";
	}
	
	/**
	 * Shows the message specified by id to the user.
	 * @param id	the id corresponding to a message string you want to show.
	 */
	public static void showMessage(int id) {
		CalcHost host = HostManager.getActiveHost();
		// The dialog is parented on the host's book view and titled with the host's application
		// name, not getTitle().
		MessageDialog.showMessage(host.getBookView(),
				getMessage(id),
				host.getApplicationName(),
				JOptionPane.WARNING_MESSAGE
		);
	}	

	/**
	 * Shows the message specified by id to the user and
	 * gets the result of whether user pressed YES_NO button.
	 * @param id	the id corresponding to a message string you want to show.
	 */
	public static boolean confirmMessage(int id) {
		CalcHost host = HostManager.getActiveHost();
		int result = MessageDialog.showConfirm(host.getBookView(),
				getMessage(id),
				host.getApplicationName(),
				JOptionPane.YES_NO_OPTION
		);
		// Any result other than YES_OPTION counts as a refusal.
		if (result == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Gets a string with the given key from resources.
	 *
	 * @param	key	the key of the desired string
	 * @return	the string that the resource represents
	 */
	public static String getString(String key) {
		// There is no fallback here, so resources must have loaded in the static block.
		return resources.getString(key);
	}
}
