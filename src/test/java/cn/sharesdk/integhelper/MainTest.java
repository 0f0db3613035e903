/*
 * Drives the integration helper's Swing window, which Main.main opens for the SDK folder
 * stubs/ShareSDK. The tests also call the ResultHandler from Main.handler directly to check which
 * files it copies into a target folder. Each test opens a fresh window in open and disposes it in
 * close. Helpers walk the component tree to find components by type, and they press buttons by
 * their label on the event thread.
 */
package cn.sharesdk.integhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	private static final String SDK = "stubs/ShareSDK";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private JFrame frame;

	@Before
	public void open() throws Exception {
		Main.main(new String[] { SDK });
		// Waiting for an empty task flushes the events already queued, so anything main scheduled
		// on the event thread has run before the frames are scanned.
		EventQueue.invokeAndWait(() -> { });
		// Frames from earlier tests were disposed in close, so they no longer show and are
		// skipped.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing()) {
				frame = (JFrame) f;
			}
		}
	}

	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(frame::dispose);
	}

	@Test
	public void formListsThePlatformsAllChecked() {
		List<JCheckBox> boxes = platformBoxes();
		assertEquals("[QZone, SinaWeibo, Wechat]",
				boxes.stream().map(JCheckBox::getText).collect(Collectors.toList()).toString());
		assertTrue(boxes.stream().allMatch(JCheckBox::isSelected));
		assertEquals("宋体", boxes.get(0).getFont().getFamily());
	}

	@Test
	public void okCopiesCoreCheckedPlatformsAndOnekeyShareWithThePackage() throws Exception {
		ResultHandler handler = Main.handler(new File(SDK), new String[] { "QZone", "SinaWeibo", "Wechat" });
		Path a = tmp.getRoot().toPath().resolve("A"), b = tmp.getRoot().toPath().resolve("B");
		// The boolean array lines up with the platform names given to handler, so QZone and Wechat
		// are chosen here; false leaves out OnekeyShare.
		handler.onResult(a.toString(), "com.example.app", false, new boolean[] { true, false, true });
		assertEquals("[assets/ShareSDK.txt, libs/QZone.txt, libs/ShareSDK-Core.txt, libs/Wechat.txt]", files(a));
		// The true flag adds OnekeyShare and a WXEntryActivity under the package's wxapi folder
		// even though Wechat is unchecked; the first run has Wechat but not the flag, and it gets
		// neither file.
		handler.onResult(b.toString(), "com.example.app", true, new boolean[] { false, true, false });
		assertEquals("[assets/ShareSDK.txt, libs/OnekeyShare.txt, libs/ShareSDK-Core.txt, libs/SinaWeibo.txt, "
				+ "src/com/example/app/wxapi/WXEntryActivity.txt]", files(b));
		assertEquals("package com.example.app.wxapi;\n",
				Files.readString(b.resolve("src/com/example/app/wxapi/WXEntryActivity.txt")));
	}

	@Test
	public void okWithNoneCheckedShowsTheMessageAndStays() throws Exception {
		File proj = new File(tmp.getRoot(), "Proj");
		find(frame, JTextField.class).get(0).setText(proj.getPath());
		click("全消");
		String[] message = new String[1];
		// The message dialog is modal, so doClick blocks inside click. This Swing timer fires on
		// the event thread during the modal loop, records the message and disposes the dialog so
		// that click can return.
		Timer closer = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					message[0] = (String) find(w, JOptionPane.class).get(0).getMessage();
					w.dispose();
				}
			}
		});
		closer.start();
		click("确定");
		closer.stop();
		assertEquals("请至少选择一个社交平台", message[0]);
		assertTrue(frame.isShowing());
		// With nothing checked, no project folder is created.
		assertFalse(proj.exists());
	}

	@Test
	public void checkAllAndClearAllSetEveryBox() throws Exception {
		click("全消");
		assertTrue(platformBoxes().stream().noneMatch(JCheckBox::isSelected));
		click("全选");
		assertTrue(platformBoxes().stream().allMatch(JCheckBox::isSelected));
	}

	/**
	 * Clicks every button with that label, each one on the event thread, and waits for each click
	 * to finish.
	 */
	private void click(String text) throws Exception {
		for (AbstractButton button : find(frame, AbstractButton.class)) {
			if (button.getText().equals(text)) {
				EventQueue.invokeAndWait(button::doClick);
			}
		}
	}

	private List<JCheckBox> platformBoxes() {
		List<JCheckBox> boxes = find(frame, JCheckBox.class);
		// Dropping the OnekeyShare checkbox leaves only the platform boxes, in tree order.
		boxes.removeIf(box -> box.getText().equals("集成快捷分享"));
		return boxes;
	}

	/**
	 * Searches depth-first in child order; a match that is also a Container is searched as well.
	 */
	private static <T> List<T> find(Container parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Lists regular files by relative path in sorted order, so the expected lists do not depend on
	 * walk order.
	 */
	private static String files(Path dir) throws Exception {
		try (Stream<Path> walk = Files.walk(dir)) {
			return walk.filter(Files::isRegularFile).map(p -> dir.relativize(p).toString())
					.sorted().collect(Collectors.toList()).toString();
		}
	}
}
