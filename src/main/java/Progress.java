/*
 * Shows two message lines and a bar drawn on a canvas, with a CANCEL button. SetProgress stores
 * the percent and repaints the bar, and the bar's paint reads that field. Values from 0 to 100
 * keep the fill inside the bar.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;

/**
*  progress of the copy, with a Cancel button
*/
public class Progress extends WizardDialog {

	/**
	 * These rows are added while the fields are set, before the constructor body, so both message
	 * lines sit above the bar.
	 */
	private Label message = (Label) addRow(new Label(), 0);
	private Label message2 = (Label) addRow(new Label(), 0);
	private int percent = 0;
	private Canvas bar;

	//-------------------------------------------------------------------------------------------
	public Progress(Frame frame, boolean modal) {
		super(frame, modal, "CANCEL");
		setTitle(TEXT.get("Progress.windowTitle"));
		bar = (Canvas) addRow(new Canvas() {
			public Dimension getPreferredSize() {
				return new Dimension(420, 20);
			}
			public void paint(Graphics g) {
				Dimension d = getSize();
				g.setColor(Color.blue);
				// The fill is that percent of the canvas width: 35 percent of 420 pixels fills
				// 147. Multiplying first keeps integer division from rounding the result to zero.
				g.fillRect(0, 0, d.width * percent / 100, d.height);
				g.setColor(Color.black);
				g.drawRect(0, 0, d.width - 1, d.height - 1);
				// The percent label is only roughly centred, starting 10 pixels left of the
				// middle.
				g.drawString(percent + "%", d.width / 2 - 10, d.height - 5);
			}
		}, 0);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage(String s) {
		message.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setMessage2(String s) {
		message2.setText(s);
	}

	//-------------------------------------------------------------------------------------------
	public void setProgress(int percent) {
		this.percent = percent;
		bar.repaint();
	}
}
