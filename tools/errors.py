#!/usr/bin/env python3
"""Compiles the whole tree (left-out files too), Kotlin then Java, and prints the error count per folder.
  tools/errors.py                 whole tree, counts per folder (depth 3 under src/main/java)
  tools/errors.py --depth N       other folder depth
  tools/errors.py --in-build      only the files the build compiles (not those in left-out.txt)
  tools/errors.py --prune         repeat --in-build, adding the failing files to left-out.txt, until it compiles
Needs the libraries and R classes of a Maven build first (mvn -q generate-sources).
Full messages: target/errors/kotlin.log and target/errors/javac.log; errors per file: target/errors/files.txt."""
import collections, glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(BASE, "target/errors")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"


def m2(g, a, v, t="jar"):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{t}"


def classpath():
    cp = [m2("org.robolectric", "android-all", "15-robolectric-14663667-2")]
    for line in open(os.path.join(BASE, "tools/deps.txt")):
        g, a, v, t = line.strip().split(":")
        if t == "jar":
            cp.append(m2(g, a, v))
        else:
            d = os.path.join(BASE, "target/errors/libs", f"{g}.{a}-{v}")
            if not os.path.isdir(d):
                with zipfile.ZipFile(m2(g, a, v, "aar")) as z:
                    for n in z.namelist():
                        if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                            z.extract(n, d)
            cp += glob.glob(d + "/*.jar") + glob.glob(d + "/libs/*.jar")
    return cp


def compiler_cp():
    return [m2("org.jetbrains.kotlin", "kotlin-compiler-embeddable", KOTLIN), m2("org.jetbrains.kotlin", "kotlin-daemon-embeddable", KOTLIN),
            m2("org.jetbrains.kotlin", "kotlin-script-runtime", KOTLIN), m2("org.jetbrains.kotlin", "kotlin-stdlib", KOTLIN),
            m2("org.jetbrains.kotlin", "kotlin-reflect", "1.6.10"), m2("org.jetbrains.kotlinx", "kotlinx-coroutines-core-jvm", "1.8.0"),
            m2("org.jetbrains", "annotations", "23.0.0")]


def left_out():
    left = set()
    for line in open(os.path.join(BASE, "left-out.txt")):
        line = line.split("#")[0].strip()
        if line:
            left.add(line)
    return left


def sources(in_build):
    left = left_out() if in_build else set()
    folders = tuple(l for l in left if l.endswith("/"))
    out = []
    for root, _, files in os.walk(os.path.join(BASE, "src/main/java")):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), BASE)
            if not (rel in left or rel.startswith(folders)):
                out.append(rel)
    return sorted(out)


def compile_once(files):
    """Returns {file: error count} for the given set, and the logs."""
    shutil.rmtree(os.path.join(OUT, "kout"), ignore_errors=True)
    cp = classpath()
    aapt = os.path.join(BASE, "target/generated-sources/aapt")
    rfiles = [os.path.relpath(p, BASE) for p in glob.glob(aapt + "/**/*.java", recursive=True)
              + glob.glob(os.path.join(BASE, "stubs/**/*.*"), recursive=True)]
    argfile = os.path.join(OUT, "kotlin.args")
    plug = os.path.join(BASE, "target/kotlin-plugins")
    with open(argfile, "w") as f:
        f.write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", "-d", os.path.join(OUT, "kout"),
                           "-Xplugin=" + m2("org.jetbrains.kotlin", "kotlin-compose-compiler-plugin-embeddable", KOTLIN),
                           "-Xplugin=" + m2("org.jetbrains.kotlin", "kotlin-parcelize-compiler", KOTLIN),
                           "-Xnullability-annotations=@android.annotation:ignore",
                           "-cp", ":".join(cp)] + [os.path.join(BASE, x) for x in files + rfiles]))
    k = subprocess.run(["java", "-ea", "-Xmx" + os.environ.get("KOTLINC_XMX", "5g"), "-Xss8m", "-cp", ":".join(compiler_cp()), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                       capture_output=True, text=True, cwd=BASE)
    open(os.path.join(OUT, "kotlin.log"), "w").write(k.stdout + k.stderr)
    errs = collections.Counter()
    for line in (k.stdout + k.stderr).splitlines():
        m = re.match(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+:? (?:error: )?", line)
        if m and (line.startswith("e: ") or ": error:" in line):
            errs[os.path.relpath(os.path.join(BASE, m.group(1)), BASE)] += 1
    kotlin_ok = k.returncode == 0
    global KFILES
    KFILES = set(errs)
    javas = [x for x in files if x.endswith(".java")]
    jlog = ""
    if javas:
        jout = os.path.join(OUT, "jout")
        shutil.rmtree(jout, ignore_errors=True)
        os.makedirs(jout)
        with open(os.path.join(OUT, "javac.args"), "w") as f:
            f.write("\n".join(["-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-d", jout, "-cp",
                               ":".join([os.path.join(OUT, "kout")] + cp + [m2("org.jetbrains.kotlin", "kotlin-stdlib", KOTLIN)])]
                              + [os.path.join(BASE, x) for x in javas + rfiles if x.endswith(".java")]))
        j = subprocess.run(["javac", "-J-Xmx8g", "@" + os.path.join(OUT, "javac.args")], capture_output=True, text=True, cwd=BASE)
        jlog = j.stdout + j.stderr
        for line in jlog.splitlines():
            m = re.match(r"^([^:\s]+\.java):\d+: error:", line)
            if m:
                errs[os.path.relpath(os.path.join(BASE, m.group(1)), BASE)] += 1
    open(os.path.join(OUT, "javac.log"), "w").write(jlog)
    return errs, kotlin_ok


def report(errs, depth):
    per = collections.Counter()
    for f, n in errs.items():
        parts = os.path.relpath(f, "src/main/java").split("/")
        per["/".join(parts[:min(depth, len(parts) - 1)]) or "."] += n
    for k, n in sorted(per.items()):
        print(f"{n:7d}  {k}")
    print(f"{sum(errs.values()):7d}  errors in {len(errs)} files")


def main():
    args = sys.argv[1:]
    depth = int(args[args.index("--depth") + 1]) if "--depth" in args else 3
    os.makedirs(OUT, exist_ok=True)
    if "--prune" in args:
        while True:
            errs, kotlin_ok = compile_once(sources(True))
            # while kotlinc gives no classes, javac's errors say little: leave out Kotlin's failures first
            bad = sorted(f for f in errs if kotlin_ok or f in KFILES)
            if kotlin_ok and not bad:
                print("the build set compiles")
                return
            if not bad:
                sys.exit("kotlinc failed without a file error: see target/errors/kotlin.log")
            with open(os.path.join(BASE, "left-out.txt"), "a") as fh:
                fh.write("".join(f + "\n" for f in bad))
            print(f"left out {len(bad)} more files", flush=True)
    errs, _ = compile_once(sources("--in-build" in args))
    with open(os.path.join(OUT, "files.txt"), "w") as fh:
        for f, n in sorted(errs.items()):
            fh.write(f"{n}\t{f}\n")
    report(errs, depth)


main()
