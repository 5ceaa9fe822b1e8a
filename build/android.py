#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

javac cannot read an AAR, and Maven knows nothing of Android resources, so this step:
1. extracts the classes.jar of each AAR on the compile classpath into target/classes, and of each
   test-only AAR into target/test-classes;
2. copies each AAR's res/ under target/aar/ and mends what Debian's aapt 1 can't read;
3. runs aapt over the app's res with every library's res, writing R for the app and for each
   library package into target/generated-sources/r, and packing target/resources.ap_;
4. writes com/android/tools/test_config.properties, through which Robolectric loads that APK.

Usage: android.py <project dir> <compile classpath file> <test classpath file>
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_classpath(path):
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def extract_classes(aar, dest, stamp_dir):
    stamp = os.path.join(stamp_dir, os.path.basename(aar) + "." + os.path.basename(dest) + ".done")
    if os.path.exists(stamp) and os.path.exists(os.path.join(dest, "META-INF")):
        return
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" in z.namelist():
            tmp = stamp + ".jar"
            with open(tmp, "wb") as f:
                f.write(z.read("classes.jar"))
            with zipfile.ZipFile(tmp) as cj:
                for name in cj.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/"):
                        cj.extract(name, dest)
            os.remove(tmp)
    os.makedirs(os.path.join(dest, "META-INF"), exist_ok=True)
    open(stamp, "w").close()


STYLEABLE = re.compile(r"<declare-styleable\b[^>]*?(/>|>.*?</declare-styleable>)", re.S)
ATTR = re.compile(r"<attr\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", re.S)


def mend_styleable(block):
    seen = set()

    def one(m):
        name = m.group(1)
        if name in seen:
            return ""
        seen.add(name)
        text = m.group(0)
        if name.startswith("android:"):
            text = re.sub(r"\s+format=\"[^\"]*\"", "", text)
        return text

    return ATTR.sub(one, block)


def mend_values(text):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    return STYLEABLE.sub(lambda m: mend_styleable(m.group(0)), text)


def extract_res(aar, lib_dir):
    """Copies the AAR's res/ into lib_dir/res with the mends; returns the manifest's package."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        package = None
        if "AndroidManifest.xml" in names:
            m = re.search(r"package=\"([^\"]+)\"", z.read("AndroidManifest.xml").decode("utf-8"))
            package = m.group(1) if m else None
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package, False
        if not os.path.exists(os.path.join(lib_dir, ".done")):
            shutil.rmtree(lib_dir, ignore_errors=True)
            for n in res:
                data = z.read(n)
                folder = n.split("/")[1]
                if n.endswith(".xml"):
                    text = data.decode("utf-8")
                    if folder.startswith("values"):
                        text = mend_values(text)
                    elif folder.startswith("layout"):
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode("utf-8")
                out = os.path.join(lib_dir, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(data)
            open(os.path.join(lib_dir, ".done"), "w").close()
        return package, True


def main():
    project, cp_compile, cp_test = sys.argv[1:4]
    target = os.path.join(project, "target")
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    aar_dir = os.path.join(target, "aar")
    for d in (classes, test_classes, aar_dir):
        os.makedirs(d, exist_ok=True)

    compile_aars = [p for p in read_classpath(cp_compile) if p.endswith(".aar")]
    test_aars = [p for p in read_classpath(cp_test) if p.endswith(".aar") and p not in compile_aars]

    res_dirs, packages = [], []
    for aar in compile_aars:
        extract_classes(aar, classes, aar_dir)
        lib = os.path.join(aar_dir, os.path.basename(aar)[:-4])
        package, has_res = extract_res(aar, lib)
        if has_res:
            res_dirs.append(os.path.join(lib, "res"))
        if package and package not in packages:
            packages.append(package)
    for aar in test_aars:
        extract_classes(aar, test_classes, aar_dir)

    main_dir = os.path.join(project, "src", "main")
    manifest = os.path.join(main_dir, "AndroidManifest.xml")
    assets = os.path.join(main_dir, "assets")
    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    os.makedirs(gen, exist_ok=True)
    app_package = re.search(r"package=\"([^\"]+)\"", open(manifest, encoding="utf-8").read()).group(1)
    extra = [p for p in packages if p != app_package]

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "-S", os.path.join(main_dir, "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % app_package)


if __name__ == "__main__":
    main()
