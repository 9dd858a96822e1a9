/*
 * Binds the declaration name "d394" to a one-entry date/version table through the base initializer
 * and reports zip option -1.
 */
package d394;

import pdf.PdfCreatorRoot;

public class PdfCreator extends PdfCreatorRoot {
  public final static String DECLARATION_name = "d394";

  private static String _dateVersionTable[] = {
      "2012-01 P1.0.0 0 2012-01-16"
  };

  public PdfCreator() {
    initialize(DECLARATION_name, _dateVersionTable);
  }

  @Override
  public int getZipOption() {
    return -1;
  }
}
