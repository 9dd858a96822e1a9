/*
 * Gives layout subclasses a page cursor and box-drawing helpers over iText. setParams stores the
 * paths, createDoc opens the A4 document and resets the defaults, the draw calls place static text
 * or form fields, and finalizeDoc embeds the source files and closes the document. Calls must
 * follow that order, since createDoc needs _pdfPath and draw needs _writer. Every drawParag and
 * drawField overload passes nulls into draw for the arguments it omits, so those fall back to the
 * def values, and defY moves down after each box so that consecutive calls stack vertically.
 */
package pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFileSpecification;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;

import dec.Info;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the layout classes Pdf_vN. A box runs from (x, y - h) to (x + w, y); a null argument
 * takes its default (defX, the cursor defY, defW, defH, defOptions, defFontS), and each box moves
 * the cursor to its bottom. Option bits: 1, 2, 4, 8 borders (as in Rectangle), 16 several lines,
 * 32 centred, 64 right-aligned, 128 bold, 1024 hidden field.
 */
public abstract class PdfRoot {
  protected double defX, defY, defW;
  protected int defH, defOptions;
  protected float defFontS;

  private String _pdfPath, _xmlPath, _zipPath;
  private Document _document;
  private PdfWriter _writer;

  public abstract String createPdf(Info declaration, String pdfPath,
      String xmlPath, String zipPath);

  public abstract int getZipOption();

  protected void setParams(String pdfPath, String xmlPath, String zipPath) {
    _pdfPath = pdfPath;
    _xmlPath = xmlPath;
    _zipPath = zipPath;
  }

  protected void createDoc(boolean portrait)
      throws DocumentException, IOException {
    _document = new Document(portrait ? PageSize.A4 : PageSize.A4.rotate());
    _writer = PdfWriter.getInstance(_document, new FileOutputStream(_pdfPath));
    _document.open();
    defX = 130;
    // The cursor starts 30 points below the top edge, which is 812 for portrait A4 (842 high).
    defY = _document.getPageSize().getTop() - 30;
    defW = 500;
    defH = 12;
    defOptions = 0;
    defFontS = 10f;
  }

  /** Attaches the XML (and the zip, unless getZipOption() is -1), closes the PDF; null if all went well. */
  protected String finalizeDoc() {
    try {
      attach(_xmlPath);
      // With -1 only the XML is attached; any other value also embeds the file at _zipPath.
      if (getZipOption() != -1) {
        attach(_zipPath);
      }
      // The document is closed only after the attachments are added. An exception from either step
      // skips the close and becomes the returned text.
      _document.close();
      return null;
    } catch (Exception x) {
      return "eroare finalizare PDF: " + x.toString();
    }
  }

  private void attach(String path) throws IOException {
    // The attachment is listed under the file's bare name, so /tmp/a/d394.xml appears as d394.xml.
    String name = new File(path).getName();
    _writer.addFileAttachment(name,
        PdfFileSpecification.fileEmbedded(_writer, path, name, null));
  }

  protected double drawParag(String text)
      throws DocumentException, IOException {
    return drawParag(text, null);
  }

  protected double drawParag(String text, Double x)
      throws DocumentException, IOException {
    return drawParag(text, x, null);
  }

  protected double drawParag(String text, Double x, Double y)
      throws DocumentException, IOException {
    return drawParag(text, x, y, null);
  }

  protected double drawParag(String text, Double x, Double y, Double w)
      throws DocumentException, IOException {
    return drawParag(text, x, y, w, null);
  }

  protected double drawParag(String text, Double x, Double y, Double w,
      Double h) throws DocumentException, IOException {
    return drawParag(text, x, y, w, h, null);
  }

  protected double drawParag(String text, Double x, Double y, Double w,
      Double h, Integer options) throws DocumentException, IOException {
    return drawParag(text, x, y, w, h, options, null);
  }

  protected double drawParag(String text, Double x, Double y, Double w,
      Double h, Integer options, Double fontSize)
      throws DocumentException, IOException {
    return draw(null, text, x, y, w, h, options, fontSize);
  }

  protected double drawField(String name, String value)
      throws DocumentException, IOException {
    return drawField(name, value, null, null);
  }

  protected double drawField(String name, String value, Double x, Double y)
      throws DocumentException, IOException {
    return drawField(name, value, x, y, null);
  }

  protected double drawField(String name, String value, Double x, Double y,
      Double w) throws DocumentException, IOException {
    return drawField(name, value, x, y, w, null, null);
  }

  protected double drawField(String name, String value, Double x, Double y,
      Double w, Double h, Integer options)
      throws DocumentException, IOException {
    return drawField(name, value, x, y, w, h, options, null);
  }

  protected double drawField(String name, String value, Double x, Double y,
      Double w, Double h, Integer options, Double fontSize)
      throws DocumentException, IOException {
    return draw(name, value, x, y, w, h, options, fontSize);
  }

  /** Draws the box and, with a name, a form field holding text, else the text itself. */
  private double draw(String name, String text, Double x, Double y, Double w,
      Double h, Integer options, Double fontSize)
      throws DocumentException, IOException {
    // Each null argument takes its default; a null y draws at the cursor left by the previous box.
    double left = x == null ? defX : x, top = y == null ? defY : y;
    double width = w == null ? defW : w, height = h == null ? defH : h;
    int o = options == null ? defOptions : options;
    float size = fontSize == null ? defFontS : fontSize.floatValue();
    // Bit 128 chooses Times Bold over Times Roman. The CP1250 encoding covers Central European
    // letters, and the font is not embedded.
    BaseFont font = BaseFont.createFont(
        (o & 128) == 0 ? BaseFont.TIMES_ROMAN : BaseFont.TIMES_BOLD,
        BaseFont.CP1250, false);
    // Centring (bit 32) takes precedence over right alignment (bit 64) when both bits are set.
    int align = (o & 32) != 0 ? Element.ALIGN_CENTER
        : (o & 64) != 0 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT;
    Rectangle box = new Rectangle((float) left, (float) (top - height),
        (float) (left + width), (float) top);
    // Masking with Rectangle.BOX keeps only the four border bits, so bits such as 16 or 128 never
    // change the border.
    box.setBorder(o & Rectangle.BOX);
    box.setBorderWidth(0.5f);
    PdfContentByte canvas = _writer.getDirectContent();
    // The box's borders are drawn on the page for fields and plain text alike.
    canvas.rectangle(box);
    if (name != null) {
      TextField field = new TextField(_writer, box, name);
      // A null value gives an empty field, so the named field still exists in the form.
      field.setText(text == null ? "" : text);
      field.setFont(font);
      field.setFontSize(size);
      field.setAlignment(align);
      field.setOptions((o & 16) != 0 ? TextField.MULTILINE : 0);
      if ((o & 1024) != 0) {
        field.setVisibility(TextField.HIDDEN);
      }
      _writer.addAnnotation(field.getTextField());
    } else if (text != null) {
      Phrase phrase = new Phrase(text, new Font(font, size));
      if ((o & 16) != 0) {
        ColumnText column = new ColumnText(canvas);
        // Multiline text wraps inside the box with 2 points of padding on each side and a leading
        // of 1.1 times the font size, which is 11 for size 10. Text beyond the box's height is not
        // drawn.
        column.setSimpleColumn(phrase, box.getLeft() + 2, box.getBottom(),
            box.getRight() - 2, box.getTop(), size * 1.1f, align);
        column.go();
      } else {
        // Single-line text is anchored at the left edge plus 2, the right edge minus 2, or the
        // box's centre, to match the alignment.
        float at = align == Element.ALIGN_LEFT ? box.getLeft() + 2
            : align == Element.ALIGN_RIGHT ? box.getRight() - 2
            : (box.getLeft() + box.getRight()) / 2;
        // The baseline sits 0.35 of the font size below the box's middle so the glyphs look
        // vertically centred. For top 800, height 12 and size 10 it is 800 - 6 - 3.5 = 790.5.
        ColumnText.showTextAligned(canvas, align, phrase, at,
            (float) (top - height / 2 - size * 0.35), 0);
      }
    }
    // The cursor moves to the box's bottom while the top is returned, so a caller can place a
    // neighbour at the same height. For example, top 812 and height 12 set defY to 800 and return
    // 812.
    defY = top - height;
    return top;
  }
}
