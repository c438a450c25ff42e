#!/usr/bin/env python3
"""Resolves the flat dependency closure of the given group:artifact:version roots the way
Gradle would (highest version wins, Gradle module metadata and its constraints, the android
variant of multiplatform modules), since Maven can't walk the androidx graph itself.
Prints group:artifact:version:type lines, each library before its own dependencies.
Usage: tools/resolve.py g:a:v ... > deps.txt"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.m2/repository")
_cache = {}


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    if path in _cache:
        return _cache[path]
    local = os.path.join(CACHE, path)
    data = None
    if os.path.exists(local):
        data = open(local, "rb").read()
    else:
        try:
            data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
            os.makedirs(os.path.dirname(local), exist_ok=True)
            open(local, "wb").write(data)
        except Exception:
            data = None
    _cache[path] = data
    return data


def served_versions(g, a):
    try:
        x = urllib.request.urlopen(f"{REPO}/{g.replace('.', '/')}/{a}/maven-metadata.xml", timeout=60).read()
        return [e.text for e in ET.fromstring(x).iter("version")]
    except Exception:
        return []


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = (m.group(1).lower() if m else p)
            rank = {"alpha": -4, "beta": -3, "rc": -2, "cr": -2}.get(q, -1 if q not in ("final", "ga", "release") else 0)
            out.append((rank, int(m.group(2)) if m and m.group(2) else 0, q))
    while out and out[-1] == (2, 0, ""):
        out.pop()
    return out


def clean(v):
    v = (v or "").strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    if m:
        v = m.group(1) or v.strip("[]()").split(",")[-1]
    return v


class Pom:
    def __init__(self, g, a, v):
        data = fetch(g, a, v, "pom")
        if data is None:
            raise FileNotFoundError(f"{g}:{a}:{v}")
        root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b"", data, count=1))
        self.packaging = (root.findtext("packaging") or "jar").strip()
        self.props = {"project.version": v, "project.groupId": g, "version": v, "pom.version": v}
        self.managed = {}
        par = root.find("parent")
        if par is not None:
            p = Pom(par.findtext("groupId").strip(), par.findtext("artifactId").strip(), par.findtext("version").strip())
            self.props.update(p.props)
            self.managed.update(p.managed)
            self.props["project.version"] = v
            self.props["project.parent.version"] = par.findtext("version").strip()
        for e in root.findall("properties/*"):
            self.props[e.tag] = (e.text or "").strip()
        for d in root.findall("dependencyManagement/dependencies/dependency"):
            dg, da, dv = (self.sub(d.findtext(k)) for k in ("groupId", "artifactId", "version"))
            if d.findtext("scope") == "import":
                try:
                    self.managed.update(Pom(dg, da, dv).managed)
                except FileNotFoundError:
                    pass
            else:
                self.managed[(dg, da)] = dv
        self.deps = []
        for d in root.findall("dependencies/dependency"):
            if (d.findtext("scope") or "compile").strip() not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
                continue
            dg, da = self.sub(d.findtext("groupId")), self.sub(d.findtext("artifactId"))
            dv = self.sub(d.findtext("version")) or self.managed.get((dg, da))
            if dv:
                self.deps.append((dg, da, clean(dv)))

    def sub(self, s):
        s = (s or "").strip()
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s


def variant_score(var):
    at = var.get("attributes", {})
    if at.get("org.gradle.category", "library") != "library":
        return -1
    usage = at.get("org.gradle.usage", "")
    plat = at.get("org.jetbrains.kotlin.platform.type")
    s = 0
    if usage == "java-runtime":
        s += 10
    elif usage == "java-api":
        s += 5
    else:
        return -1
    if plat == "androidJvm":
        s += 4
    elif plat == "jvm":
        s += 3
    elif plat is None:
        s += 2
    else:
        return -1
    if at.get("org.gradle.jvm.environment") == "android":
        s += 1
    if at.get("org.gradle.docstype") or at.get("org.gradle.category") == "documentation":
        return -1
    return s


def module_info(g, a, v):
    """(type, deps [(g,a,v)], constraints [(g,a,v)], redirect (g,a,v) or None)"""
    data = fetch(g, a, v, "module")
    if data:
        m = json.loads(data)
        vs = [x for x in m.get("variants", []) if variant_score(x) >= 0]
        if vs:
            best = max(vs, key=variant_score)
            if "available-at" in best:
                r = best["available-at"]
                return ("pom", [], [], (r["group"], r["module"], r["version"]))
            def ver(x):
                vv = x.get("version", {})
                return clean(vv.get("strictly") or vv.get("requires") or vv.get("prefers") or "")
            deps = [(d["group"], d["module"], ver(d)) for d in best.get("dependencies", [])
                    if ver(d) and (d.get("attributes", {}).get("org.gradle.category", "library") == "library")]
            cons = [(d["group"], d["module"], ver(d)) for d in best.get("dependencyConstraints", []) if ver(d)]
            files = best.get("files", [])
            typ = "aar" if any(f["name"].endswith(".aar") for f in files) else ("jar" if files else "pom")
            return (typ, deps, cons, None)
    p = Pom(g, a, v)
    typ = {"aar": "aar", "pom": "pom"}.get(p.packaging, "jar")
    return (typ, p.deps, [], None)


def main():
    roots = [tuple(r.split(":")) for r in sys.argv[1:]]
    chosen = {}
    info = {}
    redirect_of = {}

    def get(g, a, v):
        key = (g, a, v)
        if key not in info:
            try:
                info[key] = module_info(g, a, v)
            except FileNotFoundError:
                served = sorted((x for x in served_versions(g, a) if vkey(x) > vkey(v)), key=vkey)
                info[key] = ("alias", [], [], (g, a, served[0])) if served else ("missing", [], [], None)
        return info[key]

    for _ in range(30):
        before = dict(chosen)
        for g, a, v in roots:
            if vkey(v) > vkey(chosen.get((g, a), "0")):
                chosen[(g, a)] = v
        seen = set()
        frontier = [(g, a) for g, a, v in roots]
        cons_all = []
        while frontier:
            keys = [k for k in frontier if k not in seen]
            seen.update(keys)
            with ThreadPoolExecutor(16) as ex:
                results = list(ex.map(lambda k: (k, get(k[0], k[1], chosen[k])), keys))
            frontier = []
            for k, (typ, deps, cons, red) in results:
                if red:
                    deps = [red]
                for dg, da, dv in deps:
                    if vkey(dv) > vkey(chosen.get((dg, da), "0")):
                        chosen[(dg, da)] = dv
                    frontier.append((dg, da))
                cons_all += cons
        for cg, ca, cv in cons_all:
            if (cg, ca) in seen and vkey(cv) > vkey(chosen[(cg, ca)]):
                chosen[(cg, ca)] = cv
        if chosen == before:
            break
    # final graph, topological order (dependents first)
    order, state = [], {}

    def visit(k):
        if state.get(k):
            return
        state[k] = 1
        typ, deps, cons, red = get(k[0], k[1], chosen[k])
        for dg, da, dv in ([red] if red else deps):
            visit((dg, da))
        order.append(k)

    for g, a, v in roots:
        visit((g, a))
    for k in reversed(order):
        typ = get(k[0], k[1], chosen[k])[0]
        if typ in ("jar", "aar"):
            print(f"{k[0]}:{k[1]}:{chosen[k]}:{typ}")
        elif typ == "missing":
            print(f"# missing {k[0]}:{k[1]}:{chosen[k]}", file=sys.stderr)


main()
