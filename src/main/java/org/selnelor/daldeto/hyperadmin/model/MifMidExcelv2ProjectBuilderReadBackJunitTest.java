/*
 * Builds the sample dataset through the builder's own thread, waits for it to finish, then reloads
 * the written .hyp into the static model and checks what the builder computed. One build uses the
 * contiguity workbook and a city layer. Another has no contiguity data, so the contiguity is
 * computed from touching outlines. Two failing builds check that the error status is set and that
 * the logs carry the failure reason.
 */
package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.UserDataSource;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.DistanceUnitImpl;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.SerialUnitImpl;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserCapitalCsv;
import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;
import org.selnelor.util.progress.ProgressInterface;

import com.vividsolutions.jts.geom.Envelope;

/**
 * Builds the sample dataset, reads the .hyp back and checks what the builder computed; then the failing builds.
 */
public class MifMidExcelv2ProjectBuilderReadBackJunitTest extends TestCase {

	private static final String DIR = "dataset/hyperadmin_input/";
	private static final File STRUCTURE = new File(DIR + "demography_v1/demography_structure.xls");
	private static final String GEOM = DIR + "demography_v1/geom_nuts2_eu31";
	private static final String DATA = DIR + "demography_v2/demography_data_v2.xls";

	/** With the contiguity workbook and the cities, then without both (contiguity computed from the geometry). */
	public void testReadBack() throws Exception {
		ExcelDataSource eds = new ExcelDataSource(STRUCTURE, null);
		ExcelSource src = new ExcelSource(eds, new ExcelStockParser(DATA), new ExcelContiguityParser(DIR + "contiguityMatrix_nuts2006.xls"));
		src.setMapLayersParsers(Collections.<LayerParserInterface> singleton(new LayerParserCapitalCsv(new File(DIR + "cities_europe.csv"))));
		// The output name lacks the .hyp suffix, so run appends it; the second build below passes
		// a name that already ends with it, and that name is kept unchanged.
		OutputInterface out = readBack(build(geometry(GEOM), src, "junittest_readBackContiguity"));
		assertEquals(8, DataSerialver.unitSet.size());
		SerialUnitImpl aa2 = DataSerialver.unitSet.getFromCode("AA2");
		assertEquals(new Envelope(3100000, 3200000, 2000000, 2100000), aa2.get_polyOutline().getEnvelopeInternal());
		assertEquals(3150000, aa2.get_centroid().getX(), 1e-6);
		assertEquals(Float.valueOf(2000f), aa2.get_stocks().get("POP"));
		assertEquals(Arrays.asList("AA"), aa2.getSupUnitCodesList());
		assertEquals(set("AA2", "BB3"), neighbours("BORDER", "AA3"));
		// Codes that are absent from a set are skipped with a warning that is written into the
		// logs, so the logs must name ZZ9.
		assertTrue(out.getLogs().toString().contains("ZZ9"));
		assertEquals(1, DataSerialver.layers.size());
		// The author is the first name and the name joined by a space.
		assertEquals("Ada Lovelace", DataSerialver.hypInfo.getAuthor());

		// The data source given as the contiguity parser here leaves contiguity data missing, so
		// run falls back to computeSimpleContiguity with the SIMPLE code.
		out = readBack(build(geometry(GEOM), new ExcelSource(eds, new ExcelStockParser(DATA), eds), "junittest_readBack.hyp"));
		assertEquals("junittest_readBack.hyp", out.getHypFile().getName());
		// Simple contiguity links units whose outlines touch within each zoning at distance 1, in
		// both directions.
		assertEquals(set("AA2", "BB1", "BB2"), neighbours(MifMidExcelv2ProjectBuilder.SIMPLE_CONTIGUITY_CODE, "AA1"));
		assertEquals(set("BB"), neighbours(MifMidExcelv2ProjectBuilder.SIMPLE_CONTIGUITY_CODE, "AA"));
		// This source has no layer parsers, and the model was reset, so no layers carry over from
		// the first build.
		assertEquals(0, DataSerialver.layers.size());
	}

	/** A broken MIF, then a data source missing its data sheets: each build fails and its logs say why. */
	public void testFailures() throws Exception {
		File mif = File.createTempFile("broken", ".mif"), mid = File.createTempFile("broken", ".mid");
		// The last coordinate line holds a non-numeric value, which must make the geometry read
		// fail with the message checked below.
		write(mif, "Version 300\nColumns 1\n  UT_ID Char(10)\nData\nRegion 1\n 5\n0 0\n1 x\n");
		write(mid, "\"AA\"\n");
		ExcelDataSource eds = new ExcelDataSource(STRUCTURE, null);
		assertFailed(build(new InputGeometryMifMid(mif, mid), new ExcelSource(eds, new ExcelStockParser(DATA), eds), "junittest_broken"), "bad number 'x'");
		// The temp files are deleted only after build has returned, when the build thread no
		// longer reads them.
		mif.delete();
		mid.delete();
		// the structure workbook given as data workbook: it has no data sheets
		assertFailed(build(geometry(GEOM), new ExcelSource(eds, eds, eds), "junittest_broken"), "Unit/Stock sheet not found");
	}

	private static InputGeometryMifMid geometry(String base) {
		return new InputGeometryMifMid(new File(base + ".mif"), new File(base + ".mid"));
	}

	private static MifMidExcelv2ProjectBuilder build(InputGeometryMifMid geom, UserDataSource src, String output) throws Exception {
		MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();
		builder.buildProject(new InputFromFilesImpl("code", geom, src, "Sample", "A sample", 1, "Lovelace", "Ada", output));
		// The build runs asynchronously; run always leaves the PENDING state at its end, with
		// ENDED or ERROR, so this poll ends once the thread finishes.
		while (builder.getStatusFlag() == ProgressInterface.STATUS_PENDING)
			Thread.sleep(20);
		return builder;
	}

	private static OutputInterface readBack(MifMidExcelv2ProjectBuilder builder) throws Exception {
		OutputInterface out = builder.getOutputInterface();
		assertTrue(out.getLogs().toString(), out.hasSucceeded());
		// Resetting before reading makes the assertions check the contents of the file, not the
		// model left in memory by the build.
		DataSerialver.reset();
		DataSerialver.readDataFromSerialFile(out.getHypFile().getPath());
		return out;
	}

	private static void assertFailed(MifMidExcelv2ProjectBuilder builder, String reason) {
		OutputInterface out = builder.getOutputInterface();
		assertEquals(ProgressInterface.STATUS_ERROR, builder.getStatusFlag());
		assertFalse(out.hasSucceeded());
		// run logs the exception message, or its toString when the message is null, so the reason
		// text must appear in the logs.
		assertTrue(out.getLogs().toString(), out.getLogs().indexOf(reason) != -1);
	}

	private static Set<String> neighbours(String contiguity, String unit) {
		Set<String> codes = new TreeSet<String>();
		// The matrix lookup uses a unit built from the code with identifier 0.
		for (DistanceUnitImpl d : DataSerialver.contiguitySet.getContiguityMatrice(DataSerialver.contiguitySet.getFromCode(contiguity))
				.get(new LightUnitImpl(0, unit)))
			codes.add(d.get_code());
		return codes;
	}

	private static Set<String> set(String... codes) {
		return new TreeSet<String>(Arrays.asList(codes));
	}

	private static void write(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}
}
