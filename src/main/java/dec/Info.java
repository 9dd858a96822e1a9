/*
 * Parses an XML file into a flat map from attribute name to value, reading the root's attributes
 * first and then those of each direct child. It then copies the common header values into public
 * fields. A later attribute with the same name overwrites an earlier one, so a child element's
 * value wins over the root's.
 */
package dec;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** A declaration's data: every attribute of the XML root and of its child elements, by name. */
public class Info {
  /**
   * _version is not filled here; PdfCreatorRoot.createPdf sets it from the chosen table entry.
   */
  public String _sumaControl, _an, _luna, _cif, _denumire, _adresa, _telefon,
      _fax, _mail, _numeDeclar, _prenumeDeclar, _functieDeclar, _version;

  private final Map<String, String> _values = new HashMap<>();

  public Info(String xmlPath) throws Exception {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(xmlPath)).getDocumentElement();
    read(root);
    // Only direct children are read, so attributes of deeper elements never reach the map.
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      read(n);
    }
    _sumaControl = getValue("totalPlata_A");
    _an = getValue("an");
    _luna = getValue("luna");
    _cif = getValue("cui");
    _denumire = getValue("den");
    _adresa = getValue("adresa");
    _telefon = getValue("telefon");
    _fax = getValue("fax");
    _mail = getValue("mail");
    _numeDeclar = getValue("nume_declar");
    _prenumeDeclar = getValue("prenume_declar");
    _functieDeclar = getValue("functie_declar");
  }

  private void read(Node node) {
    NamedNodeMap attributes = node.getAttributes();
    // Text and comment nodes have no attribute map, and the null check skips them.
    for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
      _values.put(attributes.item(i).getNodeName(),
          attributes.item(i).getNodeValue());
    }
  }

  /** The declaration's value of that name, or null where it has none. */
  public String getValue(String key) {
    return _values.get(key);
  }
}
