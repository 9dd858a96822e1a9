/*
 * Builds the PDF named by the second argument from the XML named by the first, then prints that
 * PDF path, or else prints the error text and exits with status 1.
 */
package d394;

import dec.Info;

/** Makes the PDF of a declaration 394: Main declaration.xml output.pdf */
public class Main {
  public static void main(String[] args) throws Exception {
    String error = new PdfCreator().createPdf(new Info(args[0]), args[1],
        args[0], null);
    System.out.println(error == null ? args[1] : error);
    if (error != null) {
      System.exit(1);
    }
  }
}
