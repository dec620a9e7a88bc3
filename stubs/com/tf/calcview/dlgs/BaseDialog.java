// Stand-in for a part of the larger program that is not available here: the host's dialog base.
package com.tf.calcview.dlgs;

import com.tf.calcview.CalcHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * A dialog of the host. The constructor runs the template: initDialog loads the dialog's resource
 * (loadResource, which calls loadLayout), finds its controls (findComponents) and adds its listeners
 * (addListeners). OK runs onOk; Cancel, Escape and the close box run closeDialog.
 *
 * <p>A layout (.ui) has one control a line: kind, id, and the key of its label in the dialog's bundle.
 * Kinds: {@code title - key} (the dialog title), {@code group - key} (a titled group for the
 * controls after it), {@code label id key}, {@code radio id key}, {@code check id key},
 * {@code text id -}, and {@code component id class} (a component of that class, made with its
 * no-argument constructor). Blank lines and lines starting with # are skipped.
 */
public abstract class BaseDialog extends javax.swing.JDialog
        implements java.awt.event.ActionListener, java.awt.event.ComponentListener {

    private final int dialogId;

    private final Map<String, Component> components = new HashMap<String, Component>();

    private final JPanel content = new JPanel();

    private JButton okButton;

    private JButton cancelButton;

    protected BaseDialog(CalcHost owner, boolean modal) {
        this(owner, modal, 0);
    }

    protected BaseDialog(CalcHost owner, boolean modal, int dialogId) {
        super(owner instanceof Frame ? (Frame) owner : null, modal);
        this.dialogId = dialogId;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
        getRootPane().getActionMap().put("closeDialog", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        initDialog();
        addComponentListener(this);
        pack();
        setLocationRelativeTo(owner instanceof Component ? (Component) owner : null);
    }

    /** Loads the resource, finds the controls and adds the listeners. */
    protected void initDialog() {
        loadResource();
        findComponents();
        addListeners();
    }

    /** Loads the dialog's layout, through loadLayout. */
    protected abstract void loadResource();

    protected abstract void findComponents();

    protected abstract void addListeners();

    protected abstract void onOk();

    protected abstract void closeDialog();

    /** Returns the id the dialog was made with. */
    public int getDialogId() {
        return dialogId;
    }

    /** Returns the control of the given id in the loaded layout, or null. */
    protected Component findComponent(String id) {
        return components.get(id);
    }

    /**
     * Builds the dialog from the layout at uiPath (a class path resource of the loader), with the
     * labels from the bundle of the given name, and adds OK and Cancel.
     */
    protected void loadLayout(String uiPath, String bundleName, ClassLoader loader) {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
        } catch (MissingResourceException e) {
            bundle = null;
        }
        content.removeAll();
        components.clear();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JPanel target = content;
        InputStream in = loader.getResourceAsStream(uiPath);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\\s+", 3);
                    String kind = f[0];
                    String id = f.length > 1 ? f[1] : "-";
                    String arg = f.length > 2 ? f[2] : "-";
                    if (kind.equals("title")) {
                        setTitle(text(bundle, arg));
                    } else if (kind.equals("group")) {
                        target = new JPanel();
                        target.setLayout(new BoxLayout(target, BoxLayout.Y_AXIS));
                        target.setBorder(BorderFactory.createTitledBorder(text(bundle, arg)));
                        target.setAlignmentX(Component.LEFT_ALIGNMENT);
                        content.add(target);
                    } else {
                        Component c = createControl(kind, arg, bundle, loader);
                        if (c instanceof JComponent) {
                            ((JComponent) c).setAlignmentX(Component.LEFT_ALIGNMENT);
                        }
                        c.setName(id);
                        components.put(id, c);
                        target.add(c);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    private Component createControl(String kind, String arg, ResourceBundle bundle, ClassLoader loader) {
        if (kind.equals("label")) {
            return new JLabel(text(bundle, arg));
        } else if (kind.equals("radio")) {
            return new JRadioButton(text(bundle, arg));
        } else if (kind.equals("check")) {
            return new JCheckBox(text(bundle, arg));
        } else if (kind.equals("text")) {
            return new JTextField(12);
        } else if (kind.equals("component")) {
            try {
                return (Component) Class.forName(arg, true, loader).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot make " + arg, e);
            }
        }
        throw new IllegalArgumentException("unknown control kind " + kind);
    }

    private static String text(ResourceBundle bundle, String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return key.equals("-") ? "" : key;
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            onOk();
        } else if (src == cancelButton) {
            closeDialog();
        }
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
