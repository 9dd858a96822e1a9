/*
 * Picks the layout class for a declaration by its period, sets the declaration's version, and
 * hands the drawing to that class through reflection. initialize must run before createPdf, which
 * reads both the name and the table.
 */
package pdf;

import dec.Info;

/**
 * Base of a declaration's PDF creator. Each entry of the version table reads "period version
 * layout date"; the newest entry whose period is not after the declaration's is drawn by the
 * class name.Pdf_v(layout).
 */
public abstract class PdfCreatorRoot {
  private String _name;
  private String[] _dateVersionTable;

  protected void initialize(String name, String[] dateVersionTable) {
    _name = name;
    _dateVersionTable = dateVersionTable;
  }

  public abstract int getZipOption();

  /** Returns null when the PDF is written, else the error text. */
  public String createPdf(Info declaration, String pdfPath, String xmlPath,
      String zipPath) {
    // The period is the year and a two-digit month, so plain string comparison orders periods: an
    // 2012 and luna 3 give 2012-03. A non-numeric luna throws NumberFormatException.
    String period = String.format("%s-%02d", declaration._an,
        Integer.parseInt(declaration._luna));
    String[] entry = null;
    for (String line : _dateVersionTable) {
      String[] parts = line.split(" ");
      // Each match overwrites the previous one, so the last qualifying entry in table order wins.
      // With entries 2011-01 and 2012-01 and period 2012-03, entry 2012-01 is chosen.
      if (parts[0].compareTo(period) <= 0) {
        entry = parts;
      }
    }
    if (entry == null) {
      return "eroare: nicio versiune " + _name + " pentru perioada " + period;
    }
    declaration._version = entry[1];
    try {
      return ((PdfRoot) Class.forName(_name + ".Pdf_v" + entry[2])
          .getDeclaredConstructor().newInstance())
          .createPdf(declaration, pdfPath, xmlPath, zipPath);
    } catch (ReflectiveOperationException x) {
      // A missing class or a missing no-argument constructor comes back as error text rather than
      // an exception.
      return "eroare: " + x.toString();
    }
  }
}
