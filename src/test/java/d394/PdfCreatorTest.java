/*
 * Checks the PDF made from sample/d394.xml: its form field values, its embedded files, the text
 * shown for each tip_D394 code, and the error texts returned for broken input. The helper create
 * edits the sample by plain string replacement, so each case depends on the exact attribute text
 * in the sample, such as tip_D394="L".
 */
package d394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import dec.Info;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class PdfCreatorTest {
  private static final Path SAMPLE = Path.of("sample/d394.xml");

  /** Writes the sample with one text replaced and makes its PDF; returns the creator's outcome. */
  private static String create(String from, String to, File pdf)
      throws Exception {
    Path xml = Files.createTempFile("d394", ".xml");
    Files.writeString(xml, Files.readString(SAMPLE).replace(from, to));
    return new PdfCreator().createPdf(new Info(xml.toString()),
        pdf.toString(), xml.toString(), null);
  }

  @Test
  public void makesTheFormOfTheSample() throws Exception {
    File pdf = File.createTempFile("d394", ".pdf");
    assertNull(new PdfCreator().createPdf(new Info(SAMPLE.toString()),
        pdf.toString(), SAMPLE.toString(), null));
    PdfReader reader = new PdfReader(pdf.toString());
    assertEquals(1, reader.getNumberOfPages());
    AcroFields fields = reader.getAcroFields();
    // Each pair holds a field name and its expected text, and assertEquals uses the name as the
    // failure message.
    String[][] expected = {{"cif", "12345678"}, {"denumireR", "POPESCU ION"},
        {"i1", "50000"}, {"j1", "12000"}, {"i_1", "127060"},
        {"totalPlata_A", "127060"}, {"universalCode", "D394_P1.0.0"},
        {"tip_D394", "L - lunar"}};
    for (String[] field : expected) {
      assertEquals(field[0], field[1], fields.getField(field[0]));
    }
    // A non-null EmbeddedFiles name tree shows that a file was attached to the PDF.
    assertNotNull(reader.getCatalog().getAsDict(PdfName.NAMES)
        .getAsDict(PdfName.EMBEDDEDFILES));
  }

  @Test
  public void showsTheTipCode() throws Exception {
    // The X case expects A - anual for a code that is not L, T or S.
    String[][] cases = {{"T", "T - trimestrial"}, {"S", "S - semestrial"},
        {"X", "A - anual"}};
    for (String[] c : cases) {
      File pdf = File.createTempFile("d394", ".pdf");
      assertNull(create("tip_D394=\"L\"", "tip_D394=\"" + c[0] + "\"", pdf));
      assertEquals(c[1],
          new PdfReader(pdf.toString()).getAcroFields().getField("tip_D394"));
    }
  }

  @Test
  public void returnsErrorTexts() throws Exception {
    File pdf = File.createTempFile("d394", ".pdf");
    // Removing the tip_D394 attribute must make writing fail with the scriere prefix.
    assertTrue(create("tip_D394=\"L\"", "", pdf)
        .startsWith("eroare scriere PDF: "));
    // The PDF file must exist after that failure, and deleting it lets the next case show that no
    // file is written.
    assertTrue(pdf.delete());
    // Moving the period to 2011-12 must fail before any file is written, which the absent PDF then
    // confirms.
    assertTrue(create("luna=\"3\" an=\"2012\"", "luna=\"12\" an=\"2011\"", pdf)
        .startsWith("eroare"));
    assertFalse(pdf.exists());
  }
}
