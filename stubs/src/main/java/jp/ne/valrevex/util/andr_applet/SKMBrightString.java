/*
 * Stand-in for the maker's andr_applet library, written from this project's callers.
 */
package jp.ne.valrevex.util.andr_applet;

/**
 * A flow string centred on (x, y) with a shine that sweeps across it once every period moves,
 * from the move after delay.
 */
public class SKMBrightString extends SKMFlowString
{
	private final int period;
	private final int delay;

	public SKMBrightString(SKMFont font, String text, int x, int y, int period, int delay)
	{
		super(font, text, true, x, y);
		this.period = period;
		this.delay = delay;
	}

	/**
	 * The colour, the limit colour and the gradient, as RGB triples.
	 */
	public void setRGBs(int r, int g, int b, int r2, int g2, int b2, int gr, int gg, int gb)
	{
		setColor(new SKMColor(r, g, b));
		setColorLim(new SKMColor(r2, g2, b2));
		setRGBGrad(gr, gg, gb);
	}

	@Override
	public void paint(SKMGraphics g)
	{
		super.paint(g);
		int t = getCount() - delay;
		if (t < 0 || period <= 0)
		{
			return;
		}
		int w = g.stringWidth(getText());
		int h = g.stringHeight();
		int band = Math.max(8, w / 6);
		int left = (int) x - w / 2 - band + (t % period) * (w + band) / period;
		g.clipRect(left, (int) y - h, band, 2 * h);
		g.setColor(SKMColor.WHITE);
		drawText(g, 0);
		g.clearClip();
	}
}
