/*
 * Paints a dark blue frame with a white title and an optional image below it. The setters only
 * store the title or the image and call repaint. Paint draws from those two fields, so a change
 * shows on the next repaint.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.Properties;

/**
*  the full-screen background of the installer: a title and an image
*/
public class MainFrame extends Frame {

	private String titleText = "";
	private Image image = null;		// null while no image is shown

	//-------------------------------------------------------------------------------------------
	public MainFrame() {
		setBackground(new Color(0, 0, 128));
	}

	//-------------------------------------------------------------------------------------------
	public void setTitleText(String titleText) {
		this.titleText = titleText;
		repaint();
	}

	//-------------------------------------------------------------------------------------------
	// a missing file shows no image
	public void showImage(String gifFile) {
		image = null;
		if (new File(gifFile).exists())
			image = getToolkit().createImage(gifFile);
		repaint();
	}

	//-------------------------------------------------------------------------------------------
	public void hideImage() {
		image = null;
		repaint();
	}

	//-------------------------------------------------------------------------------------------
	// the settings that are saved in the log
	public Properties getProperties() {
		// Only the title goes in, under the key titleText.
		Properties p = new Properties();
		p.put("titleText", titleText);
		return p;
	}

	//-------------------------------------------------------------------------------------------
	public void paint(Graphics g) {
		// Both positions are offset by the insets to stay inside the window border. The title
		// baseline is 56 pixels down and the image top 80 pixels, which leaves room for the
		// 32-point font.
		Insets in = getInsets();
		g.setColor(Color.white);
		g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 32));
		g.drawString(titleText, in.left + 24, in.top + 56);
		if (image != null)
			g.drawImage(image, in.left + 24, in.top + 80, this);
	}
}
