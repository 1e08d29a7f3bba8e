package data;

import java.util.List;
import java.util.Map;

/**
 * schoolInfos and result are filled independently; check both before use.
 */
public class SchoolInfoResponse {
    @d9.c_2("schoolInfo")
    public List<SchoolInfoBlock> schoolInfos;

    @d9.c_2("RESULT")
    public Map<String, String> result;
}
