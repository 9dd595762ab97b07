// Backend stand-in (not the app's code): the radio channels (data/audio.json "radioChannels") and
// the audio files that on-demand items and live channels play (data/audio.json "audioFiles").
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class AudioApi {
    static void register(Routes routes) {
        routes.add("/bvradio_app/service/cms", "getChannel", AudioApi::channels);
        // One route a file: the paths are the ones the data file names.
        for (Object file : files()) {
            routes.add(((JSONObject) file).getString("path"), AudioApi::audio);
        }
    }

    private static JSONArray files() {
        File file = new File(StationServer.DATA_DIR, "audio.json");
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JSON.parseObject(text).getJSONArray("audioFiles");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** getTingGuangbo: the FrequencyBean channels of stationID; [] for an unknown station. */
    static Reply channels(Routes.Request request) {
        JSONArray channels = new JSONArray();
        for (Object item : request.store.getJSONArray("radioChannels")) {
            if (request.param("stationID").equals(((JSONObject) item).getString("stationID"))) {
                channels.add(item);
            }
        }
        return Reply.json(channels);
    }

    /** An audio file: a WAV (8 kHz, 8 bit, mono) tone of the file's seconds and pitch (hz). */
    static Reply audio(Routes.Request request) {
        JSONObject file = Reply.find(request.store.getJSONArray("audioFiles"), "path", request.path);
        if (file == null) {
            return Reply.notFound();
        }
        int rate = 8000;
        int samples = rate * file.getIntValue("seconds");
        double hz = file.getDoubleValue("hz");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        writeLittle(out, 36 + samples, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        writeLittle(out, 16, 4);   // format chunk size
        writeLittle(out, 1, 2);    // PCM
        writeLittle(out, 1, 2);    // mono
        writeLittle(out, rate, 4);
        writeLittle(out, rate, 4); // bytes a second
        writeLittle(out, 1, 2);    // bytes a frame
        writeLittle(out, 8, 2);    // bits a sample
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        writeLittle(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return new Reply(200, "audio/wav", out.toByteArray());
    }

    private static void writeLittle(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >>> (8 * i));
        }
    }
}
