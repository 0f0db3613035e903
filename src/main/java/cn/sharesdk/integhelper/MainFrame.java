/*
 * Builds a fixed-size Swing form where the user enters a project name and a package name and ticks
 * which platforms to integrate, then hands the choices to a ResultHandler and exits the program.
 * Callers must call setPlatforms, and optionally setResultHandler, before show, because initialize
 * reads platNames to build one checkbox per entry and to size the window. The frame is its own
 * ActionListener: the three buttons are told apart by action command. The checkbox array stays
 * parallel to platNames, so index i of the boolean result matches platform i.
 */
package cn.sharesdk.integhelper;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class MainFrame implements ActionListener {
	
	/**
	 * Number of checkboxes per grid row; also used to count rows when sizing the window.
	 */
	private static final int LINE_SIZE = 4;

	private JFrame frmSharesdk;
	private JTextField tfProjName;
	private JTextField tfPckName;
	/**
	 * Set by setPlatforms and must be non-null before show; its order fixes the order of the flags
	 * passed to the handler.
	 */
	private String[] platNames;
	private JCheckBox[] cbPlatforms;
	private JCheckBox cbIntegOks;
	/**
	 * May stay null; pressing OK then skips the callback but still shows the final message and
	 * exits.
	 */
	private ResultHandler handler;

	public void setPlatforms(String[] platforms) {
		this.platNames = platforms;
	}
	
	public void setResultHandler(ResultHandler handler) {
		this.handler = handler;
	}
	
	public void show() {
		// Building and showing the frame are queued onto the Swing event thread, so show returns
		// before the window exists.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				initialize();
				frmSharesdk.setVisible(true);
			}
		});
	}

	private void initialize() {
		// Extra pixels when the platform grid needs more than 8 rows of 24 px; rows is the ceiling
		// of length / LINE_SIZE. For 40 platforms, 10 rows give (10 - 8) * 24 = 48. For 20
		// platforms, 5 rows give a negative value, which is clamped to 0 below.
		int heightAdd = (platNames.length / LINE_SIZE + (platNames.length % LINE_SIZE > 0 ? 1 : 0) - 8) * 24;
		if (heightAdd <= 0) {
			heightAdd = 0;
		}
		
		frmSharesdk = new JFrame();
		frmSharesdk.getContentPane().setBackground(Color.WHITE);
		frmSharesdk.setTitle("ShareSDK");
		// The content pane uses absolute positions, so the window, the panel height and the y of
		// every control below the panel all add heightAdd to keep their spacing.
		frmSharesdk.setBounds(0, 0, 480, 360 + heightAdd);
		frmSharesdk.setLocationRelativeTo(null);
		frmSharesdk.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frmSharesdk.setResizable(false);
		frmSharesdk.getContentPane().setLayout(null);
		
		JLabel lblProjectName = new JLabel("项目名称：");
		lblProjectName.setBackground(Color.WHITE);
		lblProjectName.setFont(new Font("宋体", Font.PLAIN, 14));
		lblProjectName.setBounds(10, 10, 70, 22);
		frmSharesdk.getContentPane().add(lblProjectName);
		
		tfProjName = new JTextField();
		tfProjName.setText("Sample");
		tfProjName.setFont(new Font("宋体", Font.PLAIN, 14));
		tfProjName.setBounds(80, 10, 384, 22);
		// Selecting all text on focus lets typing replace the default value at once.
		tfProjName.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	tfProjName.setSelectionStart(0);
            	tfProjName.setSelectionEnd(tfProjName.getText().length());
            }
        });
		frmSharesdk.getContentPane().add(tfProjName);
		
		JLabel lblPackageName = new JLabel("项目包名：");
		lblPackageName.setFont(new Font("宋体", Font.PLAIN, 14));
		lblPackageName.setBackground(Color.WHITE);
		lblPackageName.setBounds(10, 42, 70, 22);
		frmSharesdk.getContentPane().add(lblPackageName);
		
		tfPckName = new JTextField();
		tfPckName.setText("cn.sharesdk.demo");
		tfPckName.setFont(new Font("宋体", Font.PLAIN, 14));
		tfPckName.setBounds(80, 42, 384, 22);
		// Same select-all-on-focus behaviour as the project name field.
		tfPckName.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
            	tfPckName.setSelectionStart(0);
            	tfPckName.setSelectionEnd(tfPckName.getText().length());
            }
        });
		frmSharesdk.getContentPane().add(tfPckName);
		
		JLabel lblPlatforms = new JLabel("请勾选要集成的平台:");
		lblPlatforms.setFont(new Font("宋体", Font.PLAIN, 14));
		lblPlatforms.setBounds(10, 74, 140, 22);
		frmSharesdk.getContentPane().add(lblPlatforms);
		
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Color.BLACK));
		panel.setBackground(Color.WHITE);
		panel.setBounds(10, 96, 454, 193 + heightAdd);
		frmSharesdk.getContentPane().add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[2];
		gbl_panel.rowHeights = new int[2];
		gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		cbPlatforms = new JCheckBox[platNames.length];
        for (int i = 0; i < platNames.length; i++) {
        	cbPlatforms[i] = new JCheckBox(platNames[i]);
        	cbPlatforms[i].setFont(new Font("宋体", Font.PLAIN, 14));
        	cbPlatforms[i].setBackground(Color.WHITE);
        	// All platforms start ticked.
        	cbPlatforms[i].setSelected(true);
            GridBagConstraints gc1 = new GridBagConstraints();
            // Fills the grid row by row: index 4 starts row 1 at column 0, and index 5 goes to
            // column 1 of row 1.
            gc1.gridx = i % LINE_SIZE;
            gc1.gridy = i / LINE_SIZE;
            gc1.anchor = GridBagConstraints.WEST;
            // weightx of 1 on every cell spreads the columns across the panel width.
            gc1.weightx = 1;
            panel.add(cbPlatforms[i], gc1);
        }
        
        cbIntegOks = new JCheckBox("集成快捷分享");
        cbIntegOks.setSelected(true);
        cbIntegOks.setBackground(Color.WHITE);
        cbIntegOks.setFont(new Font("宋体", Font.PLAIN, 14));
        cbIntegOks.setBounds(10, 295 + heightAdd, 109, 22);
        frmSharesdk.getContentPane().add(cbIntegOks);
		
		JButton btnOk = new JButton("确定");
		btnOk.setFont(new Font("宋体", Font.PLAIN, 14));
		btnOk.setBounds(371, 295 + heightAdd, 93, 23);
		btnOk.setActionCommand("ok");
		btnOk.addActionListener(this);
		frmSharesdk.getContentPane().add(btnOk);
                
        JButton btnCheckAll = new JButton("全选");
        btnCheckAll.setFont(new Font("宋体", Font.PLAIN, 14));
        btnCheckAll.setBounds(125, 295 + heightAdd, 63, 23);
        btnCheckAll.setActionCommand("checkAll");
        btnCheckAll.addActionListener(this);
        frmSharesdk.getContentPane().add(btnCheckAll);
        
        JButton btnCancelAll = new JButton("全消");
        btnCancelAll.setFont(new Font("宋体", Font.PLAIN, 14));
        btnCancelAll.setBounds(190, 295 + heightAdd, 63, 23);
        btnCancelAll.setActionCommand("cancelAll");
        btnCancelAll.addActionListener(this);
        frmSharesdk.getContentPane().add(btnCancelAll);
	}

	public void actionPerformed(ActionEvent e) {
		if ("ok".equals(e.getActionCommand())) {
			// Flags are indexed like cbPlatforms and platNames.
			boolean[] integPlat = new boolean[cbPlatforms.length];
			boolean noneSelected = true;
			for (int i = 0; i < cbPlatforms.length; i++) {
				integPlat[i] = cbPlatforms[i].isSelected();
				if (integPlat[i]) {
					noneSelected = false;
				}
			}
			// With nothing ticked, a dialog is shown and the form stays open for another try.
			if (noneSelected) {
				String message = "请至少选择一个社交平台";
				JOptionPane.showMessageDialog(frmSharesdk, message);
				return;
			}
			
			if (handler != null) {
				// Hidden before the callback so the form is gone while the handler runs; the
				// following dialog still uses it as its parent.
				frmSharesdk.setVisible(false);
				
				handler.onResult(tfProjName.getText(), tfPckName.getText(), 
						cbIntegOks.isSelected(), integPlat);
			}
			
			// Shown and followed by System.exit whether or not a handler was set; the text names
			// the project name field's value as the directory holding the files.
			String message = "集成Share SDK所需的文件已经复制到目录“" + tfProjName.getText() + "”中，"
					+ "请复制其中的文件到您的项目中覆盖";
			JOptionPane.showMessageDialog(frmSharesdk, message);
			System.exit(0);
		} else if ("checkAll".equals(e.getActionCommand())) {
			// Loops over platNames.length, which equals cbPlatforms.length because the array was
			// sized from it.
			for (int i = 0; i < platNames.length; i++) {
				cbPlatforms[i].setSelected(true);
			}
		} else if ("cancelAll".equals(e.getActionCommand())) {
			for (int i = 0; i < platNames.length; i++) {
				cbPlatforms[i].setSelected(false);
			}
		}
	}
	
}
