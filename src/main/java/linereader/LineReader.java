package linereader;

import java.io.BufferedReader;
import java.io.IOException;

public class LineReader {
    private final BufferedReader reader;
    private final boolean charMode;
    
    public LineReader (BufferedReader reader, boolean charMode) {
        this.reader = reader;
        this.charMode = charMode;
    }
    
    private String readCharLine() throws IOException{
        StringBuilder line = new StringBuilder(1024);
        int value;
        
        // Char mode splits only on '\n'; a preceding '\r' stays in the returned text, unlike
        // BufferedReader.readLine.
        while ((value = reader.read()) > -1){
            if ((char)value == '\n')break;
            line.append((char)value);
        }
        
        // An empty line ("\n" alone) returns an empty string; null is returned only at end of
        // stream.
        return (value == -1 && line.length() == 0) ? null : line.toString();
    }
    
    public String readLine(){
        try {
            return this.charMode ? readCharLine() : reader.readLine();
        } catch (Throwable ex) {
            // Checked IOException escapes undeclared through the generic cast.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
