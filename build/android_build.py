#!/usr/bin/env python3
"""The Android part of the Maven build (run by maven-antrun-plugin in generate-sources).

1. Unzips each AAR that Maven resolved (lists written by maven-dependency-plugin) into the class
   folders: runtime AARs into classes/, test-only AARs into test-classes/.
2. Compiles src/main/res with the AARs' res/ by Debian's aapt2 and links them against
   framework-res.apk, pinning every id to the committed R.java values (--stable-ids), and
   generates the library R classes (the app's own R classes are the committed ones).
3. Writes Robolectric's test_config.properties pointing at the built resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.abspath(sys.argv[1])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ("com.mirovik.calculatorplus", "com.dortavan")
R_FILES = ["src/main/java/com/mirovik/calculatorplus/R.java", "src/main/java/com/dortavan/R.java"]


def read_list(name):
    path = os.path.join(OUT, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes):
    """Unzips an AAR once; copies its jars' classes into `classes`; returns (res dir, package)."""
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(OUT, "aar", name)
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.endswith("/") and not entry.startswith("META-INF/MANIFEST"):
                        target = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with z.open(entry) as src, open(target, "wb") as dst:
                            shutil.copyfileobj(src, dst)
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(dest, "res")
    has_res = os.path.isdir(res) and any(os.scandir(res))
    return (res if has_res else None), package, name


def stable_ids():
    """One line per committed R field: package:type/name = 0x7f......"""
    lines, seen = [], set()
    for rel in R_FILES:
        rtype = None
        for line in open(os.path.join(ROOT, rel), encoding="utf-8"):
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                rtype = m.group(1)
                continue
            m = re.match(r"\s*public static int (\w+) = (\d+);", line)
            if m and rtype != "styleable":
                value = int(m.group(2))
                key = (rtype, m.group(1))
                if value >> 24 == 0x7f and key not in seen:
                    seen.add(key)
                    lines.append("%s:%s/%s = 0x%08x" % (APP_PACKAGES[0], rtype, m.group(1), value))
    path = os.path.join(OUT, "ids.txt")
    open(path, "w").write("\n".join(lines) + "\n")
    return path


def aapt2(*args):
    result = subprocess.run(["aapt2"] + list(args), stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit("aapt2 %s failed" % args[0])


def main():
    classes = os.path.join(OUT, "classes")
    test_classes = os.path.join(OUT, "test-classes")
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    libraries = []
    for aar in main_aars:
        libraries.append(unpack(aar, classes))
    for aar in test_aars:
        unpack(aar, test_classes)

    compiled = os.path.join(OUT, "res-compiled")
    os.makedirs(compiled, exist_ok=True)
    link_inputs = []
    for res, package, name in libraries:
        if res:
            flat = os.path.join(compiled, name + ".zip")
            if not os.path.exists(flat):
                aapt2("compile", "--dir", res, "-o", flat)
            link_inputs += ["-R", flat]
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        flat = os.path.join(compiled, "app.zip")
        aapt2("compile", "--dir", app_res, "-o", flat)
        link_inputs += ["-R", flat]

    assets = os.path.join(ROOT, "src/main/assets")
    if not os.path.isdir(assets):
        assets = os.path.join(OUT, "assets")
        os.makedirs(assets, exist_ok=True)
    gen = os.path.join(OUT, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted({p for _, p, _ in libraries if p not in APP_PACKAGES})
    apk = os.path.join(OUT, "resources.ap_")
    aapt2("link", "-I", FRAMEWORK, "--manifest", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
          "--auto-add-overlay", *link_inputs, "--stable-ids", stable_ids(),
          "--extra-packages", ":".join(extra), "-A", assets, "--java", gen, "-o", apk)
    for package in APP_PACKAGES:  # the committed R classes stay
        generated = os.path.join(gen, package.replace(".", "/"), "R.java")
        if os.path.exists(generated):
            os.remove(generated)

    config_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGES[0])


if __name__ == "__main__":
    main()
