/*
 * Lists the kinds of token in a JSON stream, ending with the document's end.
 */
package unnamed;

public enum  JsonToken {
    BEGIN_ARRAY,

    END_ARRAY,

    BEGIN_OBJECT,
    END_OBJECT,

    NAME,
    STRING,
    NUMBER,
    BOOLEAN,

    NULL,

    END_DOCUMENT
}
