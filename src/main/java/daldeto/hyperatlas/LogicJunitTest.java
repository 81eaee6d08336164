package daldeto.hyperatlas;

import daldeto.data.BuildSerial;
import daldeto.data.Unit;
import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IMessageEventListener;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialHypInfo;
import daldeto.hyperatlas.ui.components.MapPanel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

import org.selnelor.daldeto.hyperadmin.model.InputFromFilesImpl;
import org.selnelor.daldeto.hyperadmin.model.InputGeometryMifMid;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilder;
import org.selnelor.util.progress.ProgressInterface;

/**
 * Opens datasets through Logic as the viewer does, and looks at the map they give.
 */
public class LogicJunitTest extends TestCase {

	private static final String DIR = "dataset/hyperadmin_input/";
	private static File sampleHyp;

	private MapPanel map;

	/** The sample of the builder (as its sample config gives it), built once; the tests of the maps open it too. */
	public static File sampleHyp() throws Exception {
		if (sampleHyp == null) {
			ExcelDataSource eds = new ExcelDataSource(new File(DIR + "demography_v1/demography_structure.xls"), null);
			MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();
			builder.buildProject(new InputFromFilesImpl("code", new InputGeometryMifMid(new File(DIR + "demography_v1/geom_nuts2_eu31.mif"),
					new File(DIR + "demography_v1/geom_nuts2_eu31.mid")), new ExcelSource(eds, new ExcelStockParser(DIR
					+ "demography_v2/demography_data_v2.xls"), new ExcelContiguityParser(DIR + "contiguityMatrix_nuts2006.xls")), "Sample", "A sample", 1, "Doe", "Jane", "junittest_viewer.hyp"));
			while (builder.getStatusFlag() == ProgressInterface.STATUS_PENDING)
				Thread.sleep(20);
			assertTrue(builder.getOutputInterface().getLogs().toString(), builder.getOutputInterface().hasSucceeded());
			sampleHyp = builder.getOutputInterface().getHypFile();
		}
		return sampleHyp;
	}

	/** The older sample, written by BuildSerial from dataset/buildserial, its console output dropped. */
	public static File olderHyp() throws Exception {
		return olderHyp("dataset/buildserial");
	}

	/** An older dataset, written by BuildSerial from the text files of the folder, its console output dropped. */
	public static File olderHyp(String folder) throws Exception {
		PrintStream out = System.out;
		try {
			System.setOut(new PrintStream(new java.io.ByteArrayOutputStream()));
			// BuildSerial adds to the registered units: those of a dataset built or read before go first
			for (Object id : Collections.list(Unit.getAllUnitID()))
				Unit.getUnit((String) id).remove();
			BuildSerial.main(new String[] { "-c", "-w", folder });
		} catch (Throwable t) {
			throw new Exception(t);
		} finally {
			System.setOut(out);
		}
		return new File("daldeto.serial.hyp");
	}

	protected void setUp() throws Exception {
		Settings.getInstance().setClassesNb(4);
		Settings.getInstance().setArithmetic(true);
		assertTrue(Logic.getInstance().openFile(sampleHyp(), true));
		map = new MapPanel(0);
		map.setSize(400, 300);
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(map);
	}

	private int[] classes(String... units) {
		int[] classes = new int[units.length];
		for (int i = 0; i < units.length; i++)
			classes[i] = map.getUnitClass(units[i]);
		return classes;
	}

	private int pixel(int x, int y) {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		map.paint(image.getGraphics());
		return image.getRGB(x, y);
	}

	/** The builder's sample: the six regions of EU, classed by population per area (0.05 to 0.3). */
	public void testOpenBuilderDataset() {
		assertEquals(Arrays.asList("AA1", "AA2", "AA3", "BB1", "BB2", "BB3"), Arrays.asList(map.getShownUnitIDs()));
		assertTrue(Arrays.equals(new int[] { 0, 2, 1, 3, 3, 0 }, classes("AA1", "AA2", "AA3", "BB1", "BB2", "BB3")));
	}

	/** The older sample: North lies in the study area COAST, South does not. */
	public void testOpenOlderDataset() throws Exception {
		assertTrue(Logic.getInstance().openFile(olderHyp(), true));
		assertEquals(Arrays.asList("N"), Arrays.asList(map.getShownUnitIDs()));
		assertEquals(0, map.getUnitClass("N"));
		assertEquals("POP", Settings.getInstance().getNumeratorCode());
	}

	/** A text file is refused with a message naming it; the map stays. */
	public void testNeitherFormatRefused() throws Exception {
		final List<MessageEvent> messages = new ArrayList<MessageEvent>();
		IMessageEventListener listener = new IMessageEventListener() {
			public void fireEvent(MessageEvent e) {
				messages.add(e);
			}
		};
		File text = File.createTempFile("notes", ".hyp");
		FileWriter w = new FileWriter(text);
		w.write("not a dataset\n");
		w.close();
		InputQueries input = Settings.getInput();
		Dispatcher.getInstance().addListener(listener);
		try {
			assertFalse(Logic.getInstance().openFile(text, true));
		} finally {
			Dispatcher.getInstance().removeListener(listener);
			text.delete();
		}
		assertEquals(1, messages.size());
		assertEquals(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW, messages.get(0).getId());
		assertTrue(messages.get(0).getMessage(), messages.get(0).getMessage().startsWith(text.getName() + " cannot be opened"));
		assertSame(input, Settings.getInput());
		assertEquals(6, map.getShownUnitIDs().length);
	}

	/** Another .hyp cut short is refused and leaves the dataset opened before whole. */
	public void testCutShortHypRefused() throws Exception {
		DataSerialver.hypInfo = new SerialHypInfo("Other", "Another dataset", "Doe", new Date(), "1", false);
		File cut = File.createTempFile("cut", ".hyp");
		DataSerialver.writeDataInSerialFile(cut.getPath());
		RandomAccessFile file = new RandomAccessFile(cut, "rw");
		file.setLength(file.length() / 2);
		file.close();
		assertTrue(Logic.getInstance().openFile(sampleHyp(), true));
		try {
			assertFalse(Logic.getInstance().openFile(cut, true));
		} finally {
			cut.delete();
		}
		assertEquals("Sample", DataSerialver.hypInfo.getDefaultName());
	}

	/**
	 * Zooming in brings the north row of regions under a point that lay above the map; panning up
	 * then moves the map down, out from under another point.
	 */
	public void testZoomAndPan() {
		int white = 0xFFFFFFFF, bb2 = map.getClassColor(map.getUnitClass("BB2")).getRGB();
		assertEquals(white, pixel(200, 15));
		assertEquals(bb2, pixel(200, 50));
		Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_IN, 0));
		assertEquals(1.0, Settings.getInstance().getZoomFactor(), 0);
		assertEquals(bb2, pixel(200, 15));
		Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_OUT, 0));
		Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.PAN_UP, 0));
		assertEquals(white, pixel(200, 50));
	}

	/**
	 * Another numerator (GDP per area: 1 to 8) puts the region BB2 one class lower; a region whose
	 * GDP is no longer informed has no class.
	 */
	public void testDataEventRecolours() {
		Settings.getInstance().setNumeratorCode("GDP");
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__NUMERATOR));
		assertTrue(Arrays.equals(new int[] { 0, 2, 1, 3, 2, 0 }, classes("AA1", "AA2", "AA3", "BB1", "BB2", "BB3")));
		DataSerialver.unitSet.getFromCode("BB3").get_stocks().remove("GDP");
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__NUMERATOR));
		assertEquals(-1, map.getUnitClass("BB3"));
	}

	/**
	 * Six classes of 0.06 from 0.06 to 0.42: a region on a bound (0.12, 0.18, 0.24, 0.3) lies in the
	 * class under it, as the class rule says.
	 */
	public void testValueOnBoundClassedByRule() throws Exception {
		String[] units = { "AA1", "AA2", "AA3", "BB1", "BB2", "BB3" };
		float[] populations = { 1200, 600, 1800, 2400, 3000, 4200 };
		for (int i = 0; i < units.length; i++)
			Settings.getInput().propagateStockModification(units[i], "POP", populations[i]);
		Settings.getInstance().setClassesNb(6);
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__NUMERATOR));
		assertTrue(Arrays.equals(new int[] { 0, 0, 1, 2, 3, 5 }, classes(units)));
	}

	/** A region's new population is summed into its country's; a region without one leaves it unknown. */
	public void testStockChangeReachesUpperUnit() throws Exception {
		InputQueries input = Settings.getInput();
		input.propagateStockModification("AA1", "POP", 2000f);
		assertEquals(5500f, input.getStock("AA", "POP"), 0f);
		input.propagateStockModification("AA1", "POP", Float.NaN);
		assertTrue(Float.isNaN(input.getStock("AA", "POP")));
	}
}
