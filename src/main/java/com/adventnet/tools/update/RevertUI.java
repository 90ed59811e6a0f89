/*
 * Reverts the installation step by step back to the version chosen in the version box and logs
 * each step in a text area. doReverting takes the version list from CommonUI and hands each single
 * step to RevertVersion, which calls back into this panel for the directories and for log text. It
 * then saves the shortened list to specs.inf in the patch directory.
 */
package com.adventnet.tools.update;

import com.adventnet.tools.utils.ToolsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class RevertUI extends JPanel
{
	private JTextArea infoTextArea = new JTextArea();
	CommonUI commonUI;

	public RevertUI(CommonUI commonUI)
	{
		this.commonUI=commonUI;
		setLayout(new java.awt.BorderLayout());
		add(new javax.swing.JScrollPane(infoTextArea));
		setBorder(new javax.swing.border.TitledBorder(ToolsUtils.getString("Revert Information")));
	}

	public void doReverting()
	{
		// One RevertVersion serves every step of this revert, so its lists carry over between
		// steps.
		RevertVersion reverter=new RevertVersion(this);
		int versionCount=commonUI.getVersionBox().getItemCount();
		String selectedVersion=(String) commonUI.getVersionBox().getSelectedItem();
		Vector versionVector=commonUI.getVersionVector();
		String patchDir=commonUI.getPatchDirectory();
		// Nothing happens when no installation directory is set or the version box is empty.
		if(commonUI.getInstallationDir().equals("") || versionCount==0)
			return;
		File findSpecsFile=new File(patchDir+"specs.inf");
		// The revert runs only when specs.inf exists in the patch directory.
		if(findSpecsFile.isFile())
		{
			String thisVersion=(String) versionVector.lastElement();
			boolean reverted=true;
			// Steps back one version at a time from the newest entry down to the selected one.
			// Each pass reverts thisVersion to the entry just below it, then drops thisVersion, so
			// the vector shrinks by one per step. A step that fails stops the revert, and its version
			// stays listed.
			for(int index=versionVector.size()-1;!selectedVersion.equals(thisVersion);)
			{
				// With versions [Base, 1, 2, 3] and 1 selected, index starts at 3; the first pass
				// reverts 3 to 2, the second 2 to 1, and then thisVersion equals 1 and the loop
				// ends. If the selected version is already the newest, no step runs.
				infoTextArea.append(ToolsUtils.getString("\nReverting to :")+versionVector.elementAt(--index)+ToolsUtils.getString(" :\n\n"));
				reverted=reverter.startReverting(thisVersion,(String) versionVector.elementAt(index));
				if(!reverted)
					break;
				versionVector.removeElement(thisVersion);
				thisVersion=(String) versionVector.lastElement();

			}
			try
			{
			    // The list is written back as a serialized Vector even after a failed step, so the
			    // file keeps only the versions not yet reverted.
			    FileOutputStream fout = new FileOutputStream(findSpecsFile);
		      	ObjectOutputStream out = new ObjectOutputStream(fout);
			   	out.writeObject(versionVector);
		       	out.close();
			    fout.close();findSpecsFile=null;fout=null;
			}
			catch(Exception ex)
			{
                System.out.println(ToolsUtils.getString("During writing into specs.inf")+ex);
			}
			// The dialog reflects only whether the steps succeeded; a failure writing specs.inf is
			// printed but does not change it.
			if(reverted)
				JOptionPane.showMessageDialog(null, ToolsUtils.getString("Reverted to ")+" "+selectedVersion+" "+ToolsUtils.getString(" Successfully!"), ToolsUtils.getString("Information "),JOptionPane.INFORMATION_MESSAGE);
			else
				JOptionPane.showMessageDialog(null, ToolsUtils.getString("Revert Failed"), ToolsUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	public String getInstallationDir()
	{
		return commonUI.getInstallationDir();
	}

	public String getPatchDirectory()
	{
		return commonUI.getPatchDirectory();
	}

	public void addText(String str)
	{
		infoTextArea.append(str+"\n");
	}
	public void clearAll()
	{
		infoTextArea.setText(null);
	}
}
