/*
 * Swing panel that logs installation messages and starts a patch install. installPatch reads the
 * patch path and installation directory from the shared CommonUI and rejects empty values. On the
 * first run it creates the Patch folder with its version record. It then checks that the patch
 * file exists and has a patch extension, and hands control to PatchUnzipper, passing this panel.
 * The unzipper reports back through setStatus, updateProgressBar and setMaximumValue, and reads
 * settings through the pass-through getters. Button control is delegated to CommonUI throughout.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class ApplyUI extends JPanel {
    private JProgressBar progressBar;
    /**
     * Read-only log shown in a scroll pane; setStatus appends one line per call and clearAll
     * empties it.
     */
    private JTextArea infoTextArea;
    private boolean updateProgressBarStatus = false;
    private CommonUI commonInfo;
    private int progressValue;

    public ApplyUI(CommonUI commonUI) {
        infoTextArea=new JTextArea();
        infoTextArea.setEditable(false);
        commonInfo = commonUI;
        initComponents();
    }

    public void initComponents() {
        this.setLayout(new BorderLayout());
        // Added with no constraint, so BorderLayout places the log in the center; installPatch
        // later puts the progress bar in the south.
        this.add(new JScrollPane(infoTextArea));
        this.setBorder(new TitledBorder(ToolsUtils.getString("Installation Information")));
    }

    public void installPatch() {
        System.getProperty("os.name");
        final String patchFileNamePath = commonInfo.getPatchFileNamePath();
        final String InstallationDir = commonInfo.getInstallationDir();
        // The checks run in order: patch path, then installation directory, then file existence
        // and extension. Each failure shows an error dialog and re-enables the buttons through
        // CommonUI so the user can try again.
        if (patchFileNamePath.equals("")) {
            JOptionPane.showMessageDialog(null, ToolsUtils.getString("Please enter Patch file Name."), ToolsUtils.getString("Information"), JOptionPane.ERROR_MESSAGE);
            commonInfo.enableAllButtons(true);
        } else if (InstallationDir.equals("")) {
            JOptionPane.showMessageDialog(null, ToolsUtils.getString("Please enter the program installaton directory."), ToolsUtils.getString("Information"), JOptionPane.ERROR_MESSAGE);
            commonInfo.enableAllButtons(true);
        } else {
            File f = new File(InstallationDir + File.separator + "Patch");
            // Runs only when the installation has no Patch folder yet: the folder is created and
            // specs.inf is seeded with a one-element version list, which BackupLastVersion later
            // reads back as the version history.
            if (!f.isDirectory()) {
                try {
                    f.mkdir();
                    //creating a serialized file for keeping the records of versions
                    Vector versionList = new Vector();
                    FileOutputStream ostream = new FileOutputStream(InstallationDir + File.separator + "Patch" + File.separator + "specs.inf");
                    ObjectOutputStream p = new ObjectOutputStream(ostream);
                    versionList.addElement(ToolsUtils.getString("BaseVersion"));
                    p.writeObject(versionList);
                    ostream.close();
                    p.close();
                } catch (Exception e) {
                    System.out.println(ToolsUtils.getString("from writing serialized file for the first time :") + e);
                    commonInfo.enableAllButtons(true);
                }
            }
            File f1 = new File(patchFileNamePath);
            if (f1.exists()) {
                // Only names ending in .ppm or .zip pass; for example update.zip continues while
                // update.tar is rejected.
                if (!patchFileNamePath.endsWith(".ppm") && !patchFileNamePath.endsWith(".zip")) {
                    JOptionPane.showMessageDialog(null, ToolsUtils.getString("The file your have choosen is not a Patch file"), ToolsUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
                    commonInfo.enableAllButtons(true);
                } else {
                    PatchUnzipper pu = new PatchUnzipper(this);
                    // The bar's range starts at the unzipper's job length and can be changed later
                    // through setMaximumValue.
                    progressBar = new JProgressBar(0, pu.getLengthOfJob());
                    this.add(progressBar, BorderLayout.SOUTH);
                    this.revalidate();
                    // Unzipping starts only if initialization reports success.
                    if (pu.initializeUnzipper()) pu.startUnzipping();
                }
            } else {
                JOptionPane.showMessageDialog(null, ToolsUtils.getString("The Patch file does not exist!"), ToolsUtils.getString("File Not Found"), JOptionPane.ERROR_MESSAGE);
                commonInfo.enableAllButtons(true);
            }
        }
    }

    /**
     * progressBar exists only after installPatch has reached the unzip step, so these callbacks
     * depend on that order.
     */
    public void updateProgressBar(int jobDone) {
        progressBar.setValue(jobDone);
    }

    public void setMaximumValue(int length) {
        progressBar.setMaximum(length);
    }

    public void setStatus(String status) {
        infoTextArea.append(status + "\n");
    }

    public void clearAll() {
        infoTextArea.setText(null);
    }

    public void enableAllButtons(boolean b) {
        commonInfo.enableAllButtons(b);
    }

    public String getPatchFileNamePath() {
        return commonInfo.getPatchFileNamePath();
    }

    public String getInstallationDirectory() {
        return commonInfo.getInstallationDir();
    }
      /**
       * Forwards the given string to CommonUI's readme handling.
       */
      public void getReadme(String str){
          commonInfo.getReadme(str);
    }
}
