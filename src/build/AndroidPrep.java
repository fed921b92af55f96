// Build helper run by exec-maven-plugin (JDK single-file launcher, no dependencies).
// 1. Unpacks each AAR's classes.jar and libs/*.jar into the class output folders.
// 2. Stages the app's res/ and every AAR's res/ with the rewrites that Debian's aapt (Android 10)
//    needs, runs aapt (R.java and the resources APK that Robolectric loads) and writes the small
//    R classes of the libraries, which extend the app's R.
// 3. Lays out the sources to compile: every file under src/main/java and stubs/ except the
//    first-commit files that the pending list still holds, and prints how many are pending.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step reads the static opt map that main fills from the arguments, and the rewrites in
 * stageResources read frameworkNames, which loadFrameworkNames fills first.
 */
public class AndroidPrep {
    static Map<String, String> opt = new HashMap<>();
    /**
     * Attribute names that aapt's dump of the framework resources lists; any android: attribute or
     * item whose name is missing here is rewritten away during staging.
     */
    static Set<String> frameworkNames = new HashSet<>();

    /**
     * Sources are laid out on every run, but the AAR and resource steps run only when the input
     * stamp has changed or their outputs are gone.
     */
    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // Each argument splits at its first '=', so a value may itself contain '='. An
            // argument without '=' makes substring throw, and a repeated key keeps its last value.
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        // Runs before the stamp check because the stamp covers no source files, so a new, deleted
        // or newly pending source still takes effect on an otherwise unchanged run.
        layOutSources();
        Path work = Paths.get(opt.get("work"));
        Files.createDirectories(work);
        List<String[]> aars = readAars();
        String stamp = stamp(aars);
        Path stampFile = work.resolve("inputs.sha256");
        Path rJava = Paths.get(opt.get("gen"), opt.get("namespace").replace('.', '/'), "R.java");
        // The androidx folder under the class output serves as evidence that the AAR classes are
        // still unpacked, for example after the class output was cleaned while the work folder
        // stayed.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(rJava)
                && Files.exists(Paths.get(opt.get("classes"), "androidx"))) {
            System.out.println("AndroidPrep: resources and AARs unchanged");
            return;
        }
        unpack(aars);
        Map<String, Path> staged = stageResources(aars, work);
        runAapt(staged, work);
        writeLibraryRs(aars);
        // Written only after every step succeeds, so an exception above leaves the old stamp and
        // the next run redoes everything.
        Files.writeString(stampFile, stamp);
    }

    // ---- sources ----
    static void layOutSources() throws IOException {
        // The tree is rebuilt from scratch so links to deleted or newly pending files don't
        // linger; deleteTree removes the links, not the files they point to.
        Path out = Paths.get(opt.get("appSrc"));
        deleteTree(out);
        Files.createDirectories(out);
        Set<String> pending = new HashSet<>();
        Path list = Paths.get(opt.get("pending"));
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                // Only the first tab-separated field counts, and blank lines and lines starting
                // with '#' are skipped; entries are project-relative, for example
                // src/main/java/foo/Bar.kt.
                if (!line.isEmpty() && !line.startsWith("#")) pending.add(line.split("\t")[0]);
            }
        }
        int linked = 0;
        for (String key : new String[] {"sources", "stubs"}) {
            Path root = Paths.get(opt.get(key));
            if (!Files.isDirectory(root)) continue;
            Path base = root.toAbsolutePath();
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                        .collect(Collectors.toList());
            }
            for (Path f : files) {
                String rel = base.relativize(f.toAbsolutePath()).toString();
                if (key.equals("stubs") && rel.startsWith("backend/")) continue;
                // Pending entries are compared with src/main/java/ plus the path under the sources
                // root, so they exclude files from that root only and must carry that prefix.
                if (key.equals("sources") && pending.contains("src/main/java/" + rel)) continue;
                // Laid out by package (a stub's own folder dropped), so Kotlin finds the Java
                // sources it reads by their package path.
                Path target = out.resolve(key.equals("stubs") ? rel.substring(rel.indexOf('/') + 1) : rel);
                Files.createDirectories(target.getParent());
                // A stub at x/com/a/B.java under the stubs root is linked as com/a/B.java. A
                // second file mapping to the same target, from stubs or sources, makes
                // createSymbolicLink throw FileAlreadyExistsException.
                Files.createSymbolicLink(target, f.toAbsolutePath());
                linked++;
            }
        }
        // pending.size() counts the entries in the list, whether or not the files they name exist.
        System.out.println("AndroidPrep: " + linked + " source files compiled; " + pending.size()
                + " first-commit files still pending (src/build/pending.tsv)");
    }

    // ---- AARs ----
    static List<String[]> readAars() throws IOException {
        List<String[]> out = new ArrayList<>();
        // Each line should read group:artifact:type:version:scope:path, as in a dependency
        // listing.
        for (String line : Files.readAllLines(Paths.get(opt.get("aarList")))) {
            line = line.trim();
            // Anything after the first space is cut off.
            int sp = line.indexOf(" ");
            if (sp > 0) line = line.substring(0, sp);
            // The split stops at six fields, so any colon inside the path stays in p[5]; lines of
            // another type or field count are dropped.
            String[] p = line.split(":", 6);
            if (p.length == 6 && p[2].equals("aar")) out.add(p); // g a aar v scope path
        }
        return out;
    }

    static void unpack(List<String[]> aars) throws IOException {
        for (String[] a : aars) {
            // Test-scope AARs go to the test class folder and all others to the main one.
            Path dest = Paths.get(opt.get(a[4].equals("test") ? "testClasses" : "classes"));
            try (ZipFile zip = new ZipFile(a[5])) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only classes.jar and jars under libs/ are read, each as a nested stream, so
                    // the inner jar is never written to disk.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            extractJar(in, dest);
                        }
                    }
                }
            }
        }
    }

    static void extractJar(ZipInputStream in, Path dest) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Kotlin finds top-level functions of a library through its META-INF/*.kotlin_module.
            boolean keep = n.endsWith(".kotlin_module") || (n.endsWith(".class") && !n.startsWith("META-INF/"));
            // Other META-INF files, classes under META-INF/ and directory entries are skipped;
            // parent folders are created for each file instead.
            if (e.isDirectory() || !keep) continue;
            Path f = dest.resolve(n);
            Files.createDirectories(f.getParent());
            // Copies just the current entry, because the zip stream ends there. A class already
            // present from an earlier AAR is overwritten, so the later AAR in the list wins.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- resources ----
    static Map<String, Path> stageResources(List<String[]> aars, Path work) throws Exception {
        // Must come first, since replaceUnknown consults frameworkNames.
        loadFrameworkNames();
        Path resRoot = work.resolve("res");
        // Cleared so that resources of AARs that are no longer listed don't stay staged.
        deleteTree(resRoot);
        Map<String, Path> staged = new LinkedHashMap<>();
        Map<String, String> macros = new HashMap<>();
        Path app = Paths.get(opt.get("res"));
        if (Files.isDirectory(app)) {
            // The app comes first in staged's insertion order, which is the order of the -S
            // folders aapt receives. aapt lets the first folder with a match take precedence, so
            // app resources override library ones.
            copyRes(app, resRoot.resolve("000-app"), true);
            staged.put("app", resRoot.resolve("000-app"));
        }
        int n = 1;
        for (String[] a : aars) {
            if (a[4].equals("test")) continue;
            // Names such as 001-group_artifact_version keep the AARs apart and in list order; n
            // advances only for non-test AARs.
            Path dir = resRoot.resolve(String.format("%03d-%s_%s_%s", n++, a[0], a[1], a[3]));
            boolean any = false;
            try (ZipFile zip = new ZipFile(a[5])) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    // Strips the leading res/ (4 characters), so res/values/values.xml becomes
                    // values/values.xml inside the AAR's folder.
                    Path f = dir.resolve(e.getName().substring(4));
                    Files.createDirectories(f.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                    }
                    any = true;
                }
            }
            // An AAR without res/ entries gets no folder and no -S flag, though its number is used
            // up.
            if (any) staged.put(a[0] + ":" + a[1], dir);
        }
        // Drop folders above the framework's API level.
        int maxApi = Integer.parseInt(opt.get("maxApi"));
        // With maxApi 29, values-v31 and values-night-v30 are deleted and drawable-v21 stays; only
        // the top-level folders of each staged tree are checked.
        Pattern v = Pattern.compile("-v(\\d+)$");
        for (Path dir : staged.values()) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
                for (Path sub : ds) {
                    Matcher m = v.matcher(sub.getFileName().toString());
                    if (m.find() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(sub);
                }
            }
        }
        // Collect and remove macros, then rewrite every XML file.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> xmls = new ArrayList<>();
        try (Stream<Path> s = Files.walk(resRoot)) {
            s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
        }
        // Every file is scanned before any substitution, so a macro defined in one file can be
        // used in any other. A name defined twice keeps the value met last in walk order, and only
        // macros with plain-text bodies match.
        for (Path x : xmls) {
            String t = Files.readString(x);
            Matcher m = macro.matcher(t);
            boolean found = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                found = true;
            }
            // replaceAll on the matcher removes every matched definition from that file.
            if (found) Files.writeString(x, m.replaceAll(""));
        }
        for (Path x : xmls) {
            String t = Files.readString(x), o = t;
            // A file counts as a values file when its folder name starts with values, for example
            // values-night.
            boolean values = x.getParent().getFileName().toString().startsWith("values");
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
            if (values) {
                // Both the self-closing and the empty-bodied id element named x become an item of
                // type id named x.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Drops format from attributes named android:something, whether it comes right
                // after the name or right before it, so the attr only refers to the framework
                // attribute. Must run before the next rule, whose pattern needs the name followed
                // directly by the closing slash.
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                // Dimens whose value ends in %, such as 50%, become typed dimen items with the
                // same name and value.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                // An attr naming an android attribute the framework lacks, say android:newAttr,
                // becomes a local attr android_newAttr with format float; known names stay as they
                // are.
                t = replaceUnknown(t, Pattern.compile("<attr name=\"android:([A-Za-z_]+)\"\\s*/>"),
                        n2 -> "<attr name=\"android_" + n2 + "\" format=\"float\"/>");
                // Style items that set such unknown attributes are removed whole, provided their
                // body is plain text.
                t = replaceUnknown(t, Pattern.compile("<item name=\"android:([A-Za-z_]+)\"[^>]*>[^<]*</item>"), n2 -> "");
            } else {
                // @+id creates the id when no values file declares it, so a reference to an id
                // that no staged file declares still resolves.
                t = t.replace("\"@id/", "\"@+id/");
                // Pairs with copyRes, which moves the app's navigation folders to xml.
                t = t.replace("@navigation/", "@xml/");
                // Unknown android: attributes are deleted together with the whitespace before
                // them.
                t = replaceUnknown(t, Pattern.compile("\\sandroid:([A-Za-z_]+)=\"[^\"]*\""), n2 -> "");
            }
            // Only changed files are written back.
            if (!t.equals(o)) Files.writeString(x, t);
        }
        return staged;
    }

    /**
     * Maps an unknown attribute name to the text that replaces the whole match.
     */
    interface Repl { String apply(String name); }

    /**
     * Group 1 of p must capture the attribute name. Matches whose name is in frameworkNames are
     * kept verbatim, and the rest get r's result.
     */
    static String replaceUnknown(String t, Pattern p, Repl r) {
        Matcher m = p.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String rep = frameworkNames.contains(m.group(1)) ? m.group() : r.apply(m.group(1));
            // quoteReplacement stops '$' and '\' in the text from being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void copyRes(Path from, Path to, boolean app) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(f).toString();
                // With app set, a navigation folder and its qualified forms move to xml, so
                // navigation-v21/g.xml becomes xml-v21/g.xml.
                if (app && rel.startsWith("navigation")) rel = "xml" + rel.substring("navigation".length());
                Path t = to.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Collects attribute names from the lines of aapt's dump that show an android:attr spec with
     * the flags value in the pattern. The exit code is not checked, so if the dump yields nothing,
     * every android: name counts as unknown.
     */
    static void loadFrameworkNames() throws Exception {
        Process p = new ProcessBuilder(opt.get("aapt"), "dump", "resources", opt.get("frameworkRes"))
                .redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkNames.add(m.group(1));
            }
        }
        // The output is read to its end before waiting, so the process can't stall on a full pipe.
        p.waitFor();
    }

    static void runAapt(Map<String, Path> staged, Path work) throws Exception {
        String manifest = Files.readString(Paths.get(opt.get("manifest")));
        // aapt takes the R package from the manifest's package attribute, and R.java is later read
        // from the namespace's path. So the namespace is added when the attribute is missing, and
        // an existing one must equal it. Only the staged copy changes.
        if (!manifest.contains("package=")) {
            manifest = manifest.replaceFirst("<manifest", "<manifest package=\"" + opt.get("namespace") + "\"");
        }
        Path mf = work.resolve("AndroidManifest.xml");
        Files.writeString(mf, manifest);
        Path gen = Paths.get(opt.get("gen"));
        // Cleared so that R files of libraries no longer listed don't stay behind; writeLibraryRs
        // writes the current ones again.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders for R.java under the -J folder, -I links against the
        // framework without packaging it, and -F writes the resources APK.
        List<String> cmd = new ArrayList<>(List.of(opt.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", mf.toString(), "-I", opt.get("frameworkRes"), "-J", gen.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        for (Path d : staged.values()) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        Path assets = Paths.get(opt.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Saved as a space-joined line without quoting, so the run can be repeated by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Read to its end before waitFor, so aapt can't block on a full output pipe.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException("aapt failed");
        }
        Path r = gen.resolve(opt.get("namespace").replace('.', '/')).resolve("R.java");
        // The nested R classes lose final so that writeLibraryRs can subclass them; the outer R
        // class stays final.
        Files.writeString(r, Files.readString(r).replace("public static final class", "public static class"));
    }

    static void writeLibraryRs(List<String[]> aars) throws IOException {
        Path gen = Paths.get(opt.get("gen"));
        String appR = opt.get("namespace") + ".R";
        String rText = Files.readString(gen.resolve(opt.get("namespace").replace('.', '/')).resolve("R.java"));
        List<String> types = new ArrayList<>();
        // The type names come from the rewritten R.java, so this step must run after runAapt.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(rText);
        while (m.find()) types.add(m.group(1));
        Set<String> done = new HashSet<>();
        for (String[] a : aars) {
            if (a[4].equals("test")) continue;
            String pkg = null;
            boolean hasR = false;
            try (ZipFile zip = new ZipFile(a[5])) {
                ZipEntry mfe = zip.getEntry("AndroidManifest.xml");
                if (mfe != null) {
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(mfe).readAllBytes(), StandardCharsets.UTF_8));
                    if (pm.find()) pkg = pm.group(1);
                }
                ZipEntry rt = zip.getEntry("R.txt");
                // An AAR whose R.txt is missing or empty gets no R class.
                hasR = rt != null && rt.getSize() != 0;
            }
            // Also skipped when the manifest has no package, when the package is the app's own
            // namespace, or when another AAR already produced that package.
            if (pkg == null || !hasR || pkg.equals(opt.get("namespace")) || !done.add(pkg)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\npublic final class R {\n    private R() {}\n");
            // For package com.lib and namespace my.app, this writes a class string that extends
            // my.app.R.string, and likewise for each app R type. com.lib.R.string.x then reaches
            // the app's field through inheritance.
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends ")
                    .append(appR).append('.').append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    // ---- helpers ----
    static String stamp(List<String[]> aars) throws Exception {
        // The stamp covers every option, the AAR list text, the bytes of the self file and the
        // manifest.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(opt.toString().getBytes(StandardCharsets.UTF_8));
        md.update(Files.readAllBytes(Paths.get(opt.get("aarList"))));
        md.update(Files.readAllBytes(Paths.get(opt.get("self"))));
        md.update(Files.readAllBytes(Paths.get(opt.get("manifest"))));
        for (String key : new String[] {"res", "assets"}) {
            Path root = Paths.get(opt.get(key));
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.sorted().collect(Collectors.toList())) {
                    // Files under res and assets count by path, size and modification time, sorted
                    // so walk order doesn't matter; touching a file changes the stamp even when
                    // its bytes don't.
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f)).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling symbolic link count as present, so it gets deleted too.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each folder is empty when it is
            // deleted. The walk doesn't follow links, so a link is removed and its target kept.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
